package app.task

import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.autotask.AutoTaskImportDialog
import com.sun.net.httpserver.HttpServer
import data.AppDb
import data.BookSite
import data.TestDb
import data.TestLooper
import io.legado.app.data.entities.AutoTaskRule
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookChapter
import io.legado.app.data.entities.DictRule
import io.legado.app.model.analyzeRule.AnalyzeRule
import io.legado.app.ui.autoTask.AutoTaskEditActivity
import io.legado.app.ui.book.info.BookInfoActivity
import java.io.File
import java.net.InetSocketAddress
import java.nio.file.Files
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import model.RequestCallback
import app.log.AppLog
import reader.ChapterTitleView
import model.QueuedTask
import model.TaskRegistry
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import textdialog.TextDialog
import android.graphics.Typeface
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.text.style.URLSpan
import androidx.fragment.app.FragmentActivity

/** Kinds of the hub that no screen starts yet, run directly (kind 1 from the book info screen it takes). */
@RunWith(RobolectricTestRunner::class)
class BookTaskKindsTest {
    private val site = BookSite()
    private val seen = Collections.synchronizedList(ArrayList<String>())
    private val echo = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            seen.add("${exchange.requestMethod} ${exchange.requestURI} ${exchange.requestHeaders.getFirst("X-Token")} $body")
            val answer = "got $body".toByteArray()
            exchange.sendResponseHeaders(200, answer.size.toLong())
            exchange.responseBody.write(answer)
            exchange.close()
        }
        start()
    }
    private val echoUrl = "http://127.0.0.1:${echo.address.port}"

    @After
    fun stop() {
        echo.stop(0)
        site.close()
        TestDb.close()
    }

    @Test
    fun kind1OpensTheBooksRuleOrOffersANewOne() {
        val book = Book(bookUrl = "${site.url()}/book/1", origin = "loc_book", name = "Moon Tale")
        AppDb.get().bookDao.insert(book)
        val intent = Intent(RuntimeEnvironment.getApplication(), BookInfoActivity::class.java).putExtra("bookUrl", book.bookUrl)
        val info = Robolectric.buildActivity(BookInfoActivity::class.java, intent).setup().get()
        val rule = AutoTaskRule(id = book.bookUrl, name = "Check Moon Tale", script = "1")
        runBlocking { BookTaskCoroutine(1, info, book, rule).invoke(this) }
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = info.supportFragmentManager.fragments.filterIsInstance<AutoTaskImportDialog>().single()
        assertTrue(dialog.source, dialog.source.contains("Check Moon Tale"))
        // Stored: its editor opens instead
        AppDb.get().autoTaskRuleDao.upsert(rule)
        runBlocking { BookTaskCoroutine(1, info, book, rule).invoke(this) }
        val started = shadowOf(info).nextStartedActivity
        assertEquals(AutoTaskEditActivity::class.java.name, started.component!!.className)
        assertEquals(book.bookUrl, started.getStringExtra("autoTaskId"))
    }

    @Test
    fun kind6RunsTheButtonsScriptWithTheWord() = runBlocking {
        val rule = DictRule(name = "dict", urlRule = "$echoUrl/q?w={{key}}")
        BookTaskCoroutine(6, rule, "moon", "java.ajax('$echoUrl/click?w=' + key)").invoke(null)
        assertEquals(listOf("GET /click?w=moon null "), seen)
    }

    @Test
    fun kind22PostsTheValueAsJsonWithTheSourcesHeaders() = runBlocking {
        val source = site.cssSource()
        source.header = "{\"X-Token\":\"t1\"}"
        val rule = AnalyzeRule(null, source).setContent("{\"a\":1}", echoUrl)
        val body = BookTaskCoroutine(22, rule, "/api/save", mapOf("page" to 2)).invoke(null)
        assertEquals("got {\"page\":2}", body)
        assertEquals(listOf("POST /api/save t1 {\"page\":2}"), seen)
    }

    @Test
    fun kind24SavesTheImageIntoThePickedFolderAndFailsWhenItCannotBeRead() = runBlocking {
        site.pages["/img/a.png"] = "PNGDATA"
        val book = Book(bookUrl = "${site.url()}/book/1", name = "Moon Tale")
        val dir = Files.createTempDirectory("images").toFile()
        BookTaskCoroutine(24, book, Uri.fromFile(dir), "${site.url()}/img/a.png").invoke(null)
        assertEquals(listOf("PNGDATA"), dir.listFiles()!!.map { it.readText() })
        val error = runCatching {
            BookTaskCoroutine(24, book, Uri.fromFile(dir), "${site.url()}/img/gone.png").invoke(null)
        }.exceptionOrNull()
        assertTrue(error is IllegalStateException && dir.listFiles()!!.size == 1)
    }

    @Test
    fun kind27StoresTheChapterAndHasItsTitleShownAgain() {
        val chapter = BookChapter(url = "${site.url()}/chapter/1", title = "Chapter 1", bookUrl = "b1")
        AppDb.get().chapterDao.insert(chapter)
        chapter.title = " Chapter One "
        val shown = ArrayList<String>()
        val view = object : ChapterTitleView {
            override fun upChapterTitle() {
                shown.add(AppDb.get().chapterDao.getChapter(0, "b1")!!.title)
            }
        }
        @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
        val title = GlobalScope.async(Dispatchers.IO) { BookTaskCoroutine(27, null, view, chapter).invoke(null) }
        TestLooper.await { title.isCompleted }
        assertEquals(listOf<Any?>("Chapter One", " Chapter One "), listOf(runBlocking { title.await() }, shown.single()))
    }

    @Test
    fun kind13ReadsTheUrlWithTheHeadersForTheCallback() = runBlocking {
        val told = ArrayList<String>()
        val callback = object : RequestCallback {
            override fun onSuccess(body: String) {
                told.add(body)
            }

            override fun onError(error: Throwable) {
                told.add("error")
            }
        }
        val text = BookTaskCoroutine(13, "{\"X-Token\":\"t2\"}", callback, "$echoUrl/data").invoke(null)
        val failed = BookTaskCoroutine(13, "", callback, "http://127.0.0.1:1/gone").invoke(null)
        assertEquals(listOf<Any?>("got ", null, "GET /data t2 ", "got ", "error"), listOf(text, failed) + seen + told)
    }

    @Test
    fun kinds18And19TellAJsSourceOfItsEventsAndLogAFailingOne() = runBlocking {
        val source = site.jsSource()
        source.mainJs = "function addBookShelf(book, chapter, value) { book.variable = 'shelved ' + book.name }\n" +
            "function checked(book, chapter, value) { if (value == 'bad') throw 'no'; source.variable = value }"
        val book = Book(bookUrl = "${site.url()}/book/1", name = "Moon Tale")
        BookTaskCoroutine(18, null, arrayListOf(source to book), null).invoke(null)
        BookTaskCoroutine(19, source, "checked", "v1").invoke(null)
        BookTaskCoroutine(19, source, "checked", "bad").invoke(null)
        assertEquals(listOf("shelved Moon Tale", "v1"), listOf(book.variable, source.getVariable()))
        assertTrue(AppLog.getLogs().first().message.contains("checked"))
    }

    @Test
    fun kind5RendersATextDialogsMarkdownWithClickableLinks() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = TextDialog("Help", "# Title\nSome **bold** and a [link](http://127.0.0.1/x).\n\n- one", true)
        dialog.show(activity.supportFragmentManager, "text")
        TestLooper.await { dialog.view != null && dialog.binding.textView.movementMethod is LinkMovementMethod }
        val text = dialog.binding.textView.text as Spanned
        val bold = text.getSpans(0, text.length, StyleSpan::class.java).single { it.style == Typeface.BOLD && text.getSpanStart(it) > 5 }
        assertEquals("bold", text.subSequence(text.getSpanStart(bold), text.getSpanEnd(bold)).toString())
        assertEquals("http://127.0.0.1/x", text.getSpans(0, text.length, URLSpan::class.java).single().url)
        assertTrue(text.toString(), !text.contains("**") && !text.contains("#") && text.contains("Title"))
    }

    @OptIn(kotlinx.coroutines.FlowPreview::class)
    @Test
    fun kinds15And16RunEachQueuedJobOnceAndEndWithTheRegistryEmpty() = runBlocking {
        val ran = Collections.synchronizedList(ArrayList<String>())
        for (key in listOf("a", "b", "c")) {
            TaskRegistry.tasks[key] = QueuedTask(key) { delay(50); ran.add(key) }
        }
        flow<Any?> { BookTaskCoroutine(15, null, null, null).invoke(this) }
            .flatMapMerge(2) { task -> flow<Any?> { BookTaskCoroutine(16, task, Dispatchers.IO, null).invoke(this) } }
            .collect()
        assertEquals(listOf<Any?>(listOf("a", "b", "c"), true, 0), listOf(ran.sorted(), TaskRegistry.tasks.isEmpty(), TaskRegistry.signal.value))
    }

    @Test
    fun kind17NumbersAChaptersValues() = runBlocking {
        val chapter = BookChapter(title = "One")
        val out = flow<Any?> { BookTaskCoroutine(17, flowOf("a", "b"), chapter, null).invoke(this) }.toList()
        assertEquals(listOf(Triple(chapter, 0, "a"), Triple(chapter, 1, "b")), out)
    }
}
