package help

import app.task2.BookUtils
import io.legado.app.data.entities.Book

/** Writing a book fetched again from its source over the one on the shelf. */
object BookHelper {
    /**
     * Keeps the reader's state and own settings of the stored book (oldBook) on the fetched one,
     * and counts the chapters the source has added (lastCheckCount).
     */
    @JvmStatic
    fun mergeBook(oldBook: Book, newBook: Book) {
        newBook.group = oldBook.group
        newBook.order = oldBook.order
        newBook.type = oldBook.type
        newBook.customTag = oldBook.customTag
        newBook.customCoverUrl = oldBook.customCoverUrl
        newBook.customIntro = oldBook.customIntro
        newBook.canUpdate = oldBook.canUpdate
        newBook.readConfig = oldBook.readConfig
        newBook.durChapterPos = oldBook.durChapterPos
        newBook.durChapterTime = oldBook.durChapterTime
        newBook.remark = oldBook.remark
        newBook.lastCheckCount = (newBook.totalChapterNum - oldBook.totalChapterNum).coerceAtLeast(0)
    }

    /** The book has just been checked against its source. */
    @JvmStatic
    fun refreshBook(book: Book) {
        book.lastCheckTime = System.currentTimeMillis()
    }

    @JvmStatic
    fun saveBook(book: Book) = BookUtils.saveBook(book)
}
