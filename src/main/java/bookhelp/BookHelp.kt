package bookhelp

import app.lambda.ReadBookController
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookChapter

/** The reader's chapter cache seen from a book: which chapters are kept. */
object BookHelp {
    /** True when the chapter's text is in the book's chapter cache. */
    @JvmStatic
    fun hasContent(book: Book, chapter: BookChapter): Boolean = ReadBookController.chapterFile(book, chapter).isFile
}
