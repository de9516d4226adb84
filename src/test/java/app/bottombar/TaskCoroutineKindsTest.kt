package app.bottombar

import android.content.pm.ActivityInfo
import androidx.fragment.app.FragmentActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okio.Pipe
import okio.buffer
import api.ApiHandler
import data.AppDb
import data.TestDb
import export.BookExportViewModel
import info.BookInfoViewModel
import io.legado.app.data.entities.Book
import org.junit.After
import org.robolectric.shadows.ShadowLooper
import utils.GSON
import org.junit.Assert.assertNull
import file.FileManageViewModel
import file.FileNode
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import app.lambda.ReadBookController
import io.legado.app.data.entities.BookChapter
import read.ReadBookViewModel
import android.content.Intent
import android.os.Looper
import io.legado.app.data.entities.BookSource
import io.legado.app.ui.login.SourceLoginActivity
import login.SourceLoginPresenter
import org.robolectric.Shadows.shadowOf
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The task block's general kinds: JSON into a pipe, awaited and context-bound values, orientation by name. */
@RunWith(RobolectricTestRunner::class)
class TaskCoroutineKindsTest {
    @After
    fun close() {
        TestDb.close()
    }

    private fun run(first: Any?, second: Any?, kind: Int): Any? = runBlocking(Dispatchers.IO) {
        TaskCoroutine(first, second, null, kind).invoke(this)
    }

    @Test
    fun jsonPipeAwaitedAndContextValues() {
        val pipe = Pipe(1 shl 16)
        val data = Ref.ObjectRef<Any?>().apply { element = mapOf("name" to "Book", "pages" to 3) }
        run(pipe, data, 2)
        assertEquals("{\"name\":\"Book\",\"pages\":3}", pipe.source.buffer().readUtf8())

        val block: suspend CoroutineScope.() -> Any? = { "done" }
        assertEquals("done", run(block, null, 7))
        val read = run("value", Dispatchers.Default, 8) as () -> Any?
        assertEquals("value", read())
        assertEquals(42, run({ 42 }, null, 22))
    }

    @Test
    fun orientationNamesPickTheScreenOrientation() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        runBlocking { TaskCoroutine(activity, "landscape-secondary", null, 26).invoke(this) }
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, activity.requestedOrientation)
        runBlocking { TaskCoroutine(activity, "sideways", null, 26).invoke(this) }
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.requestedOrientation)
    }

    @Test
    fun foldersListedAndMadeInsideTheCurrentOneOnly() {
        val app = RuntimeEnvironment.getApplication()
        val manager = FileManageViewModel(app)
        val books = File(manager.rootFolder, "books").apply { mkdirs() }
        File(books, "b.txt").writeText("b")
        File(books, "A.txt").writeText("a")
        manager.refresh(books)
        assertEquals(true, run("sub", manager, 11))
        assertThrows(IllegalStateException::class.java) { run("../escape", manager, 11) }
        assertTrue(!File(manager.rootFolder, "escape").exists())
        assertEquals(listOf(books, File(books, "sub"), File(books, "A.txt"), File(books, "b.txt")),
            run(books, manager, 12))
        assertEquals(emptyList<File>(), run(null, FileNode(app), 10))
        assertEquals(mapOf("q" to "p"), run(ApiHandler { mapOf("q" to it) }, "p", 27))
    }

    @Test
    fun shelfBooksFoundSizedAndExported() {
        val app = RuntimeEnvironment.getApplication()
        val file = File(app.filesDir, "local.txt").apply { writeText("x".repeat(1536)) }
        val book = Book(bookUrl = file.path, name = "Local", author = "Me", intro = "Plain", customIntro = "Mine")
        AppDb.get().bookDao.insert(book)
        val info = BookInfoViewModel()
        assertEquals(Unit, run(book.bookUrl, info, 5))
        ShadowLooper.idleMainLooper()
        assertEquals("Local", info.bookData.value!!.name)
        assertNull(run("/nowhere.txt", BookInfoViewModel(), 5))

        val sizes = Ref.ObjectRef<List<String>>().apply { element = listOf("Local") }
        run(book, sizes, 3)
        assertEquals(listOf("Local", "1.5KB"), sizes.element)
        run(Book(bookUrl = "/missing.txt"), sizes, 3)
        assertEquals(2, sizes.element.size)

        val json = (run(listOf(book), BookExportViewModel(app), 29) as File).readText()
        assertEquals(listOf(mapOf("name" to "Local", "author" to "Me", "intro" to "Mine")), GSON.fromJson(json, List::class.java))
        assertThrows(IllegalStateException::class.java) { run(null, BookExportViewModel(app), 29) }
    }

    @Test
    fun loginInfoIsStoredAsThatOfTheLoginFormsSource() {
        val source = BookSource().apply {
            bookSourceUrl = "http://login.example"
            bookSourceName = "Login"
            loginUi = "[{\"name\":\"user\",\"type\":\"text\"}]"
        }
        AppDb.get().bookSourceDao.insert(source)
        val intent = Intent(RuntimeEnvironment.getApplication(), SourceLoginActivity::class.java)
            .putExtra("type", "bookSource").putExtra("key", source.bookSourceUrl)
        val screen = Robolectric.buildActivity(SourceLoginActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val form = screen.supportFragmentManager.findFragmentByTag("sourceLogin") as SourceLoginPresenter
        assertEquals(true, run(form, "{\"user\":\"bob\"}", 20))
        assertEquals("{\"user\":\"bob\"}", form.source.loginInfo)
    }

    @Test
    fun newChaptersReplaceTheBooksListAndTheReaderTakesTheirCount() {
        val book = Book().apply { bookUrl = "http://chapters.example/1"; name = "Tale" }
        AppDb.get().bookDao.insert(book)
        AppDb.get().chapterDao.insert(BookChapter().apply { url = "old"; bookUrl = book.bookUrl; title = "Old" })
        ReadBookController.book = book
        try {
            val chapters = (0..2).map { i ->
                BookChapter().apply { url = "c$i"; bookUrl = book.bookUrl; index = i; title = "New $i" }
            }
            run(book to chapters, ReadBookViewModel(RuntimeEnvironment.getApplication()), 14)
            assertEquals(listOf("New 0", "New 1", "New 2"), AppDb.get().chapterDao.getChapterList(book.bookUrl).map { it.title })
            assertEquals(3, AppDb.get().bookDao.getBookByUrl(book.bookUrl)!!.totalChapterNum)
            assertEquals(3, ReadBookController.chapterSize)
            run(book to chapters.take(1), reader.ReaderViewModel(RuntimeEnvironment.getApplication()), 18)
            assertEquals(listOf("New 0"), AppDb.get().chapterDao.getChapterList(book.bookUrl).map { it.title })
            assertEquals(1, AppDb.get().bookDao.getBookByUrl(book.bookUrl)!!.totalChapterNum)
        } finally {
            ReadBookController.book = null
        }
    }
}
