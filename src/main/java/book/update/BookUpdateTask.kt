/*
 * Applies a freshly fetched book and chapter list to the database as a Runnable, then reports back
 * through two shared Ref holders. It loads the stored book by URL and works out the reading
 * position in the new chapters from the stored position. It then merges the two books through
 * BookHelper and saves the result, or replaces the row when the URL changed. The caller learns
 * which stored book was replaced from holder and whether the whole update finished from done.
 */
package book.update

import data.appDb
import help.BookHelper
import help.ChapterIndexHelper
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookChapter
import io.legado.app.data.entities.BookSource
import kotlin.jvm.internal.Ref
import app.task2.ContentProcessor

class BookUpdateTask(
    private val bookUrl: String,
    private val source: BookSource,
    private val updateInfo: Boolean,
    private val book: Book,
    private val chapters: List<BookChapter>,
    private val holder: Ref.ObjectRef<Book?>,
    private val done: Ref.BooleanRef
) : Runnable {
    // Applies the new book data and chapters only while the stored book still uses this source.
    override fun run() {
        // When no book is stored under bookUrl, or its origin differs, this returns without
        // writing anything, and holder and done stay unchanged.
        val currentBook = appDb.bookDao.getBookByUrl(bookUrl)?.takeIf {
            it.origin == source.bookSourceUrl
        } ?: return
        if (updateInfo) {
            // A non-blank stored name or author overwrites the fetched one, and a blank one keeps
            // the fetched value.
            book.name = currentBook.name.takeUnless { it.isBlank() } ?: book.name
            book.author = currentBook.author.takeUnless { it.isBlank() } ?: book.author
        }
        // The position is computed from the stored book before the merge runs.
        val index = ChapterIndexHelper.findDurChapterIndex(
            currentBook.durChapterIndex,
            currentBook.durChapterTitle,
            chapters,
            currentBook.totalChapterNum
        )
        BookHelper.mergeBook(currentBook, book)
        // The guard is needed because chapters[index] would throw on an empty list.
        if (chapters.isNotEmpty()) {
            book.durChapterIndex = index
            book.durChapterTitle = chapters[index].getDisplayTitle(
                ContentProcessor(book).replaceRules,
                book.useReplaceRule,
                replaceBook = book.toReplaceBook()
            )
        }
        BookHelper.refreshBook(book)
        // When the URL changed, the old row is swapped for the new book, and holder gets the old
        // book.
        if (book.bookUrl != bookUrl) {
            holder.element = currentBook
            appDb.bookDao.replace(currentBook, book)
        } else {
            BookHelper.saveBook(book)
        }
        // Chapters are deleted by the original bookUrl even when the book moved, and then the new
        // list is inserted.
        appDb.chapterDao.deleteByBook(bookUrl)
        appDb.chapterDao.insert(*chapters.toTypedArray())
        // This is set only when every write above succeeded.
        done.element = true
    }
}
