package activity

import app.lambda.ReadBookController
import browse.SearchModel
import data.AppDb
import data.BookSite
import data.TestDb
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.SearchBook
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** BookActionCoroutine 3 and 6; nothing starts them, so run directly. */
@RunWith(RobolectricTestRunner::class)
class BookActionKindsTest {
    private val site = BookSite()

    @After
    fun stop() {
        ReadBookController.INSTANCE.stop()
        ReadBookController.book = null
        site.close()
        TestDb.close()
    }

    /** 3: the book's chapters are read from its source, the callback runs, and it becomes the book read. */
    @Test
    fun aBookIsLoadedFromItsSourceAndRead() = runBlocking {
        val source = site.cssSource()
        AppDb.get().bookSourceDao.insert(source)
        val book = Book(bookUrl = "${site.url()}/book/1", origin = source.bookSourceUrl, name = "Moon Tale")
        AppDb.get().bookDao.insert(book)
        var loaded = false
        BookActionCoroutine(book, true) { loaded = true }.execute(this)
        assertTrue(loaded)
        assertEquals(3, AppDb.get().chapterDao.getChapterList(book.bookUrl).size)
        assertSame(book, ReadBookController.book)
        assertEquals(3, ReadBookController.chapterSize)
    }

    /** 6: a cold flow of each source's search results; precise keeps only exact names or authors. */
    @Suppress("UNCHECKED_CAST")
    @Test
    fun aSearchFlowListsEachSourcesBooks() = runBlocking {
        AppDb.get().bookSourceDao.insert(site.cssSource())
        val model = SearchModel(RuntimeEnvironment.getApplication())
        val lists = (BookActionCoroutine(model, "Moon", 1, false).execute(this) as Flow<Any?>).toList()
        assertEquals(listOf(listOf("Moon Song", "Sun Song", "Moon Tale")),
            lists.map { list -> (list as List<SearchBook>).map { it.name } })
        val precise = (BookActionCoroutine(model, "Moon", 1, true).execute(this) as Flow<Any?>).toList()
        assertEquals(listOf(emptyList<SearchBook>()), precise)
        // a JS source's books the filter refuses are dropped as well (DispatchFunction 22)
        AppDb.get().bookSourceDao.insert(site.jsSource())
        assertEquals(listOf(emptyList<SearchBook>(), emptyList<SearchBook>()),
            (BookActionCoroutine(model, "Moon", 1, true).execute(this) as Flow<Any?>).toList())
    }
}
