package model

import app.lambda.ReadBookController
import io.legado.app.data.entities.Book

/** The reading session's book. */
object BookSession {

    /**
     * Book becomes the one being read: the same book (by url) is taken with its new chapter count,
     * another one starts reading at its own place.
     */
    @JvmStatic
    fun applyBook(book: Book) {
        if (ReadBookController.book?.bookUrl == book.bookUrl) {
            ReadBookController.book = book
            ReadBookController.chapterSize = book.totalChapterNum
        } else {
            ReadBookController.INSTANCE.resetData(book)
        }
    }
}
