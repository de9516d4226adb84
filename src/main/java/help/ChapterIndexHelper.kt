package help

import io.legado.app.data.entities.BookChapter

/** Where the reader stands in a table of contents that has changed. */
object ChapterIndexHelper {
    /**
     * The chapter of the new list with the title read last (the nearest to oldIndex when several
     * have it), else the chapter at oldIndex, within the list.
     */
    @JvmStatic
    fun findDurChapterIndex(oldIndex: Int, oldTitle: String?, chapters: List<BookChapter>, oldTotal: Int): Int {
        if (chapters.isEmpty()) return 0
        if (!oldTitle.isNullOrEmpty()) {
            val same = chapters.indices.filter { chapters[it].title == oldTitle }
            if (same.isNotEmpty()) return same.minBy { kotlin.math.abs(it - oldIndex) }
        }
        return oldIndex.coerceIn(0, chapters.size - 1)
    }
}
