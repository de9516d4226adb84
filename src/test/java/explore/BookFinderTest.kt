package explore

import app.book.coroutine.BookCoroutine
import data.AppDb
import data.BookSite
import data.TestDb
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookSource
import io.legado.app.data.entities.BookSourcePart
import io.legado.app.exception.NoStackTraceException
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BookFinderTest {
    private val site = BookSite()

    @After
    fun stop() {
        site.close()
        TestDb.close()
    }

    /** BookCoroutine 15: the first listed source that has the book by name and author gives it; none, a refusal. */
    @Test
    fun theFirstSourceThatHasTheBookGivesIt() = runBlocking {
        val failing = site.jsonSource()
        val second = site.secondSource()
        val first = site.cssSource()
        AppDb.get().bookSourceDao.insert(failing, second, first)
        val parts = listOf(BookSourcePart("gone"), BookSourcePart(failing.bookSourceUrl),
            BookSourcePart(second.bookSourceUrl), BookSourcePart(first.bookSourceUrl))

        @Suppress("UNCHECKED_CAST")
        val found = BookCoroutine(15, "Moon Tale", null, parts, "Ann Lee").invoke(null) as Pair<Book, BookSource>
        assertEquals(second.bookSourceUrl, found.second.bookSourceUrl)
        assertEquals("${site.url()}/b2/book/7", found.first.bookUrl)

        val missing = runCatching { BookCoroutine(15, "Moon Tale", null, parts, "Bo").invoke(null) }.exceptionOrNull()
        assertEquals(NoStackTraceException::class.java, missing?.javaClass)
        assertEquals("\u6ca1\u6709\u641c\u7d22\u5230<Moon Tale>Bo", missing?.message)
    }
}
