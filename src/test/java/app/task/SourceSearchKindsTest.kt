package app.task

import app.lambda.ReadBookController
import app.log.AppLog
import data.AppDb
import data.BookSite
import data.TestDb
import io.legado.app.data.entities.Book
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import read.ReadBookViewModel
import searchtasks.SearchListener

/** BookTaskCoroutine 23 and 28, searches of every source for a book by name and author; nothing starts them, so run directly. */
@RunWith(RobolectricTestRunner::class)
class SourceSearchKindsTest {
    private val site = BookSite()

    @After
    fun stop() {
        ReadBookController.INSTANCE.stop()
        ReadBookController.book = null
        site.close()
        TestDb.close()
    }

    /** 23: the listener hears each source's book; a search that finds none ends in its error. */
    @Test
    fun theListenerHearsEachSourcesBook() = runBlocking {
        AppDb.get().bookSourceDao.insert(site.cssSource(), site.secondSource())
        val found = ArrayList<String>()
        val errors = ArrayList<String?>()
        val listener = object : SearchListener {
            override fun onSearchSuccess(book: Book) {
                synchronized(found) { found.add(book.bookUrl) }
            }

            override fun onSearchError(error: Throwable) {
                errors.add(error.message)
            }
        }
        BookTaskCoroutine(23, "Moon Tale", listener, "Ann Lee").invoke(null)
        assertEquals(setOf("${site.url()}/book/1", "${site.url()}/b2/book/7"), found.toSet())
        assertTrue(errors.isEmpty())

        BookTaskCoroutine(23, "Moon Tale", listener, "Bo").invoke(null)
        assertEquals(listOf("no source has the book"), errors)
    }

    /** 28: the book read moves to the other source's copy at its place; with no other source, the failure is logged. */
    @Test
    fun theReaderChangesToAnotherSource() = runBlocking {
        val first = site.cssSource()
        AppDb.get().bookSourceDao.insert(first)
        val book = Book(bookUrl = "${site.url()}/book/1", origin = first.bookSourceUrl, name = "Moon Tale",
            author = "Ann Lee", durChapterIndex = 2, group = 4)
        AppDb.get().bookDao.insert(book)
        ReadBookController.INSTANCE.resetData(book)
        val viewModel = ReadBookViewModel(RuntimeEnvironment.getApplication())

        BookTaskCoroutine(28, viewModel, "Ann Lee", "Moon Tale").invoke(null)
        assertEquals("自动换源失败\nno other source has the book", AppLog.getLogs().first().message)
        assertEquals(book.bookUrl, ReadBookController.book?.bookUrl)

        AppDb.get().bookSourceDao.insert(site.secondSource())
        BookTaskCoroutine(28, viewModel, "Ann Lee", "Moon Tale").invoke(null)
        val changed = ReadBookController.book!!
        assertEquals("${site.url()}/b2/book/7", changed.bookUrl)
        assertEquals(2, changed.durChapterIndex)
        assertEquals(4, AppDb.get().chapterDao.getChapterList(changed.bookUrl).size)
        assertNull(AppDb.get().bookDao.getBookByUrl(book.bookUrl))
        assertEquals(4L, AppDb.get().bookDao.getBookByUrl(changed.bookUrl)?.group)
        assertNull(ReadBookController.state)
    }
}
