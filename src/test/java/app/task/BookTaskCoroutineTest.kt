package app.task

import app.callback.ErrorHandler
import bookhelp.BookHelp
import data.AppDb
import data.TestDb
import io.legado.app.data.entities.Server
import java.text.SimpleDateFormat
import java.util.Locale
import webdav.TestWebDavServer
import data.BookSite
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookChapter
import io.legado.app.data.entities.rule.ContentRule
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rpclog.SuspendProvider

/** The hub's kinds that no screen constructs yet, run directly. */
@RunWith(RobolectricTestRunner::class)
class BookTaskCoroutineTest {
    private val site = BookSite()

    @After
    fun stop() = site.close()

    @Test
    fun kind14CachesAMissingChapterOnceAndFailsWhenTheSourceGivesNoText() = runBlocking {
        val source = site.cssSource()
        val book = Book(bookUrl = "${site.url()}/book/1", tocUrl = "${site.url()}/book/1/toc", name = "Moon Tale")
        val chapter = BookChapter(url = "${site.url()}/chapter/2", title = "Chapter 2", index = 1)
        BookTaskCoroutine(14, book, source, null).invoke(chapter)
        assertTrue(BookHelp.hasContent(book, chapter))
        // Cached already: the site is not asked again
        site.pages.remove("/chapter/2")
        BookTaskCoroutine(14, book, source, null).invoke(chapter)
        // A chapter whose text the source does not give fails, naming the book and chapter
        source.ruleContent = ContentRule("div#missing@html")
        val missing = BookChapter(url = "${site.url()}/chapter/3", title = "Chapter 3", index = 2)
        val error = runCatching { BookTaskCoroutine(14, book, source, null).invoke(missing) }.exceptionOrNull()
        assertTrue(error.toString(), !BookHelp.hasContent(book, missing) && error != null)
    }

    @Test
    fun kind21RunsTheHandlersBlockWithTheScopeAndValue() = runBlocking {
        val seen = ArrayList<Any?>()
        val block: suspend (CoroutineScope, Any?) -> Unit = { scope, value -> seen.add(scope); seen.add(value) }
        @Suppress("UNCHECKED_CAST")
        val handler = ErrorHandler(null, block as Function3<CoroutineScope, Any, kotlin.coroutines.Continuation<Unit>, Any?>)
        BookTaskCoroutine(21, handler, "failed", null).invoke(this)
        assertEquals(listOf<Any?>(this, "failed"), seen)
    }

    @Test
    fun kind11StoresTheProvidersValueAfterItSuspends() = runBlocking {
        val ref = Ref.ObjectRef<Any?>()
        BookTaskCoroutine(11, null, SuspendProvider { delay(10); "ready" }, ref).invoke(null)
        assertEquals("ready", ref.element)
    }

    @Test
    fun kind20RunsTheScriptWithResultAndBaseUrlBound() = runBlocking {
        val value = BookTaskCoroutine(20, "baseUrl + '/' + result", "http://127.0.0.1/a", "b").invoke(null)
        assertEquals("http://127.0.0.1/a/b", value)
    }

    @Test
    fun kind4DownloadsAChangedWebDavBookAgainAndMakesAGoneOneLocal() = runBlocking {
        val server = TestWebDavServer("reader", "secret")
        try {
            server.files["/dav/Dawn.txt"] = "text".toByteArray()
            AppDb.get().serverDao.insert(
                Server(3, "nas", Server.TYPE.WEBDAV, "{\"url\":\"${server.url()}\",\"username\":\"reader\",\"password\":\"secret\"}")
            )
            val book = Book(bookUrl = "local://Dawn", tocUrl = "old", origin = "webDav::Dawn.txt", name = "Dawn")
            BookTaskCoroutine(4, null, null, book).invoke(null)
            val changed = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US).parse(TestWebDavServer.LAST_MODIFIED)!!.time
            assertEquals(listOf<Any?>("", changed), listOf<Any?>(book.tocUrl, book.lastCheckTime))
            // The file left the server: the book becomes a plain local one
            server.files.clear()
            BookTaskCoroutine(4, null, null, book).invoke(null)
            assertEquals("loc_book", book.origin)
        } finally {
            server.stop()
            TestDb.close()
        }
    }
}
