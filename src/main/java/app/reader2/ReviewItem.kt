package app.reader2

/**
 * The dialog's rows under the names it builds them with: a comment or reply (text, like, foldKey =
 * its comment's key) or a "more replies" row (visibleMode 1, replyCount more, selected while they
 * load), as the adapter's ReviewUiItem.
 */
fun ReviewItem(
    id: String? = null,
    avatar: String? = null,
    name: String? = null,
    replyToName: String? = null,
    badges: List<String>,
    text: String? = null,
    imageUrl: String? = null,
    audioUrl: String? = null,
    time: String? = null,
    like: Int? = null,
    isReply: Boolean = false,
    foldKey: String,
    visibleMode: Int = 0,
    replyCount: Int = 0,
    selected: Boolean = false
): ReviewUiItem = ReviewUiItem(
    id, avatar, name, replyToName, badges, text, imageUrl, audioUrl, time, like, isReply, visibleMode, foldKey,
    replyCount, selected
)
