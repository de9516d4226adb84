package io.legado.app.data.entities.rule

/**
 * How a source's paragraph comments (reviews) are read. The summary page (summaryUrl) lists the
 * paragraphs that have comments: each entry (summaryListRule) gives its paragraph number
 * (summaryIndexRule, 1 = first paragraph) and comment count (summaryCountRule). The comments of a
 * paragraph are read from reviewDetailUrl (later pages from a cursor the page gives by
 * detailNextCursorRule, or from reviewDetailNextPageUrl); each comment (detailListRule) has its
 * content (detailContentRule) and the optional fields below. A comment's replies are read from
 * reviewQuoteUrl (replyListRule, replyContentRule). The urls see {{paraIndex}}, {{paraData}},
 * {{page}} and, for replies, {{reviewId}}. reviewFold2: replies are only shown as loaded with the
 * comment (no page of more replies).
 */
data class ReviewRule(
    var enabled: Boolean = true,
    var summaryUrl: String? = null,
    var summaryListRule: String? = null,
    var summaryIndexRule: String? = null,
    var summaryCountRule: String? = null,
    var reviewDetailUrl: String? = null,
    var reviewDetailNextPageUrl: String? = null,
    var detailNextCursorRule: String? = null,
    var detailListRule: String? = null,
    var detailIdRule: String? = null,
    var detailContentRule: String? = null,
    var detailNameRule: String? = null,
    var detailAvatarRule: String? = null,
    var detailTimeRule: String? = null,
    var detailLikeRule: String? = null,
    var detailReplyCountRule: String? = null,
    var detailImageRule: String? = null,
    var detailAudioRule: String? = null,
    var detailBadgesRule: String? = null,
    var reviewQuoteUrl: String? = null,
    var replyListRule: String? = null,
    var replyIdRule: String? = null,
    var replyContentRule: String? = null,
    var replyNameRule: String? = null,
    var replyToNameRule: String? = null,
    var replyTimeRule: String? = null,
    var reviewFold2: Boolean = false
)
