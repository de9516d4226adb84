package reader

/** A view that shows a chapter's title: told to show it again once the chapter was stored anew. */
interface ChapterTitleView {
    fun upChapterTitle()
}
