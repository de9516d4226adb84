package app.bottombar

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import app.lambda.ConstantsMedia
import com.bumptech.glide.Priority
import com.bumptech.glide.load.HttpException
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.GlideUrl
import imageloader.ImageStreamFetcher
import io.legado.app.data.entities.rule.ContentRule
import java.io.IOException
import java.io.InputStream
import browse.FileBrowseViewModel
import app.lambda.ReadBookController
import com.shp.novelassistant.R
import data.AppDb
import data.BookSite
import data.TestDb
import data.TestLooper
import data.TestReader
import files.FileConstants
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookChapter
import io.legado.app.data.entities.BookSource
import io.legado.app.help.gsyVideo.VideoPlayer
import io.legado.app.model.analyzeRule.AnalyzeUrl
import io.legado.app.ui.browser.WebViewActivity
import io.legado.app.ui.file.HandleFileActivity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import login.SourceLoginViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import read.ReadBookViewModel
import utils.FileDoc

/** The task block's kinds that belong to screens: the video player, file chooser, reader, reader menu and login. */
@RunWith(RobolectricTestRunner::class)
class TaskCoroutineScreenKindsTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun close() {
        ReadBookController.INSTANCE.stop()
        ReadBookController.book = null
        ReadBookController.bookSource = null
        ConstantsMedia.videoTitle = null
        TestDb.close()
    }

    private fun run(first: Any?, second: Any?, kind: Int): Any? = runBlocking(Dispatchers.IO) {
        TaskCoroutine(first, second, null, kind).invoke(this)
    }

    @Test
    fun theVideoUrlIsSetUpWithItsHeadersAndStartsWhenAutoPlayIsOn() {
        BookSite().use { site ->
            ConstantsMedia.videoTitle = "Episode 1"
            val player = VideoPlayer(app)
            val url = AnalyzeUrl(site.url() + "/video.mp4,{\"headers\":{\"Referer\":\"http://ref.example\"}}")
            runBlocking { TaskCoroutine(player, url, null, 9).invoke(this) }
            assertEquals(mapOf("Referer" to "http://ref.example"), player.mapHeadData)
            assertEquals("Episode 1", player.title)
            assertNotNull(player.player)
            player.release()

            ConstantsMedia.getPrefs().edit().putBoolean("autoPlay", false).commit()
            val idle = VideoPlayer(app)
            runBlocking { TaskCoroutine(idle, url, null, 9).invoke(this) }
            assertNull(idle.player)
        }
    }

    @Test
    fun theFileChooserPicksAFileOfTheAllowedExtensions() {
        val txt = File(app.filesDir, "a.txt").apply { writeText("a") }
        File(app.filesDir, "b.epub").writeText("b")
        val intent = Intent(app, HandleFileActivity::class.java).putExtra("allowExtensions", arrayOf("txt"))
        val chooser = Robolectric.buildActivity(HandleFileActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        val picker = chooser.supportFragmentManager.findFragmentByTag("FilePickerDialog") as FileConstants
        picker.viewModel.refresh(app.filesDir)
        assertEquals(listOf(app.filesDir, txt), picker.viewModel.files)

        picker.adapter.value.selectedFile = txt
        picker.confirm()
        ShadowLooper.idleMainLooper()
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).resultCode)
        assertEquals(Uri.fromFile(txt), shadowOf(chooser).resultIntent.data)
        assertTrue(chooser.isFinishing)

        // Leaving the picker without a pick cancels
        val left = Robolectric.buildActivity(HandleFileActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        (left.supportFragmentManager.findFragmentByTag("FilePickerDialog") as FileConstants).dismiss()
        ShadowLooper.idleMainLooper()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(left).resultCode)
        assertTrue(left.isFinishing)
    }

    @Test
    fun aFolderBrowseListsItsVisibleEntriesAndKeepsTheSelectionStillThere() {
        val folder = File(app.filesDir, "browse").apply { mkdirs() }
        val b = File(folder, "b.txt").apply { writeText("b") }
        val a = File(folder, "a.txt").apply { writeText("a") }
        File(folder, ".hidden").writeText("h")
        val sub = File(folder, "sub").apply { mkdirs() }
        val viewModel = FileBrowseViewModel(app)
        val doc = FileDoc(true, Uri.fromFile(folder), 0L)
        val listed = run(doc, viewModel, 16) as List<FileDoc>
        assertEquals(listOf(sub, a, b).map { Uri.fromFile(it) }, listed.map { it.uri })

        viewModel.submitResult(listed, listed.filter { it.name == "a.txt" })
        a.delete()
        viewModel.searchKey = "TXT"
        run(doc, viewModel, 16)
        assertEquals(listOf("b.txt"), viewModel.items().map { it.name })
        assertTrue(viewModel.items().none { viewModel.isSelected(it) })
        assertEquals(emptyList<FileDoc>(), run(FileDoc(false, Uri.fromFile(b), 1L), viewModel, 16))
    }

    private fun fetch(fetcher: ImageStreamFetcher): Any? {
        var outcome: Any? = null
        fetcher.loadData(Priority.NORMAL, object : DataFetcher.DataCallback<InputStream> {
            override fun onDataReady(data: InputStream?) {
                outcome = data!!.readBytes().toList()
            }

            override fun onLoadFailed(e: Exception) {
                outcome = e
            }
        })
        fetcher.cleanup()
        return outcome
    }

    @Test
    fun aSourcesImageIsDecodedByItsScriptForTheFetcher() {
        BookSite().use { site ->
            site.pages["/img"] = "abc"
            val source = site.cssSource()
            source.ruleContent = ContentRule(null, null, null,
                "for (var i = 0; i < result.length; i++) result[i] = result[i] ^ 90; result")
            val decoded = fetch(ImageStreamFetcher(GlideUrl(site.url() + "/img"), source))
            assertEquals("abc".toByteArray().map { (it.toInt() xor 90).toByte() }, decoded)
            assertEquals("abc".toByteArray().toList(), fetch(ImageStreamFetcher(GlideUrl(site.url() + "/img"), site.cssSource())))

            source.ruleContent = ContentRule(null, null, null, "null")
            assertTrue(fetch(ImageStreamFetcher(GlideUrl(site.url() + "/img"), source)) is IOException)
            assertTrue(fetch(ImageStreamFetcher(GlideUrl(site.url() + "/none"), source)) is HttpException)
        }
    }

    @Test
    fun theReadingChapterIsFetchedAgainAndReopened() {
        BookSite().use { site ->
            val source = site.cssSource()
            AppDb.get().bookSourceDao.insert(source)
            val book = Book(bookUrl = site.url() + "/book/1", name = "Moon Tale", origin = source.bookSourceUrl)
            AppDb.get().bookDao.insert(book)
            val chapter = BookChapter(url = site.url() + "/chapter/2", title = "Chapter 2", bookUrl = book.bookUrl, index = 0)
            AppDb.get().chapterDao.insert(chapter)
            val cached = ReadBookController.chapterFile(book, chapter)
            cached.parentFile!!.mkdirs()
            cached.writeText("Old text.")
            ReadBookController.book = book
            ReadBookController.bookSource = source
            ReadBookController.chapterSize = 1
            ReadBookController.durChapterIndex = 0

            assertEquals(Unit, run(book, ReadBookViewModel(app), 15))
            assertTrue(cached.readText().contains("Chapter two text."))
            TestLooper.await { ReadBookController.curTextChapter?.chapter?.url == chapter.url }
            assertTrue(ReadBookController.curTextChapter!!.content.contains("Chapter two text."))

            ReadBookController.durChapterIndex = 5
            assertNull(run(book, ReadBookViewModel(app), 15))
        }
    }

    @Test
    fun theReaderMenusChapterUrlOpensTheWebView() {
        TestReader.chapterRule()
        TestReader.localBook("Rain Book", "Chapter 1 Rain\nIt rained.\nChapter 2 Sun\nThe sun came.\n")
        val reader = TestReader.openFromShelf()
        val menu = reader.binding.readMenu
        ReadBookController.bookSource = BookSource(bookSourceUrl = "http://source.example", bookSourceName = "Src")
        menu.showMenu()
        val url = menu.findViewById<TextView>(R.id.tv_url)!!
        url.performClick()
        ShadowLooper.idleMainLooper()
        val web = shadowOf(reader).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        assertEquals(url.text.toString(), web.getStringExtra("url"))
        assertEquals(ReadBookController.curTextChapter!!.title, web.getCharSequenceExtra("title").toString())
        assertEquals("http://source.example", web.getStringExtra("sourceOrigin"))
        assertEquals("Src", web.getStringExtra("sourceName"))
        assertEquals(0, web.getIntExtra("sourceType", -1))
        TestReader.leave()
    }

    @Test
    fun theLoginScreensSourceBookAndHeadersComeFromTheIntent() {
        val source = BookSource(bookSourceUrl = "http://login.example", bookSourceName = "Login",
            header = "{\"User-Agent\":\"Reader\"}")
        AppDb.get().bookSourceDao.insert(source)
        source.putLoginHeader("{\"Cookie\":\"id=1\"}")
        source.putLoginInfo("{\"user\":\"bob\"}")
        val book = Book(bookUrl = "http://login.example/book/1", name = "Tale", origin = source.bookSourceUrl)
        AppDb.get().bookDao.insert(book)
        val viewModel = SourceLoginViewModel(app)
        val intent = Intent().putExtra("type", "bookSource").putExtra("key", source.bookSourceUrl)
            .putExtra("bookUrl", book.bookUrl)
        assertEquals(source.bookSourceUrl, (run(viewModel, intent, 21) as BookSource).bookSourceUrl)
        assertEquals(mapOf("User-Agent" to "Reader", "Cookie" to "id=1"), viewModel.headerMap)
        assertEquals(mapOf("user" to "bob"), viewModel.loginInfo)
        assertEquals("Tale", viewModel.book.name)

        // The book being read, with its chapter
        val chapter = BookChapter(url = "c1", title = "One", bookUrl = book.bookUrl, index = 0)
        AppDb.get().chapterDao.insert(chapter)
        ReadBookController.book = book
        ReadBookController.bookSource = source
        ReadBookController.durChapterIndex = 0
        val reading = SourceLoginViewModel(app)
        assertSame(source, run(reading, Intent().putExtra("bookType", 8), 21))
        assertEquals("One", reading.chapter.title)
        assertEquals(8, reading.bookType)

        assertThrows(IllegalStateException::class.java) { run(SourceLoginViewModel(app), Intent(), 21) }
    }
}
