package app.read

/** One part (index) of a chapter's text, as laid out in layout generation generation. */
data class ChapterTextPart(
    val chapterIndex: Int,
    val generation: Int,
    val index: Int,
    val text: String,
    val title: String
)
