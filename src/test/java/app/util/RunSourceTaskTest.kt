package app.util

import android.content.Intent
import android.os.Looper
import androidx.room.util.performBlocking
import app.sync.RawQueryCallable
import data.TestDb
import data.TestLooper
import data.appDb
import io.legado.app.data.entities.BaseSource
import io.legado.app.data.entities.BookSource
import io.legado.app.data.entities.RssSource
import io.legado.app.data.entities.RssStar
import io.legado.app.ui.book.explore.ExploreShowActivity
import io.legado.app.ui.book.search.SearchActivity
import io.legado.app.ui.login.SourceLoginActivity
import io.legado.app.ui.rss.article.RssSortActivity
import io.legado.app.ui.rss.read.ReadRssActivity
import io.legado.app.ui.rss.read.RssJsExtensions
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RunSourceTaskTest {
    // the reader page whose script asks (not shown: only its starts are looked at)
    private val activity = Robolectric.buildActivity(ReadRssActivity::class.java).get()
    private val feed = RssSource("https://feed.example", "Feed")

    @After
    fun closeDatabase() = TestDb.close()

    // The task switches to the main thread, so it runs on another one while the looper turns.
    private fun run(source: BaseSource, action: String, sourceKey: String?, value: String?, key: String?): Intent? {
        var done = false
        thread { runBlocking { runSourceTask(RssJsExtensions(activity, source), action, activity, sourceKey, value, key) }; done = true }
        TestLooper.await { done }
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun anItemOfAFeedOpensInTheReaderAsAReadRecordWithItsStarredTitle() {
        appDb.rssStarDao.saveStars(RssStar("https://feed.example", "https://feed.example/1", "Starred"))
        val intent = run(feed, "rss", null, "https://feed.example/1", null)!!
        assertEquals(ReadRssActivity::class.java.name, intent.component!!.className)
        assertEquals("https://feed.example/1", intent.getStringExtra("link"))
        assertEquals(listOf("Starred"), performBlocking(appDb, true, false,
            RawQueryCallable(1, "SELECT title FROM rssReadRecords WHERE record = 'https://feed.example/1'", listOf<Any>())))
    }

    @Test
    fun aStartPageScriptGivesThePageTheReaderShows() {
        val intent = run(feed.copy(startHtml = "@js:'<p>' + (1 + 1) + '</p>'"), "rss", null, null, "Start")!!
        assertEquals("<p>2</p>", intent.getStringExtra("html"))
        assertEquals("Start", intent.getStringExtra("title"))
    }

    @Test
    fun aSearchInAStoredBookSourceIsScopedToIt() {
        appDb.bookSourceDao.insert(BookSource("https://books.example", "Books"))
        val intent = run(feed, "search", "https://books.example", null, "dragon")!!
        assertEquals(SearchActivity::class.java.name, intent.component!!.className)
        assertEquals("dragon", intent.getStringExtra("key"))
        assertEquals("https://books.example", intent.getStringExtra("searchScope"))
    }

    @Test
    fun anExploreUrlOfTheNamedBookSourceOpensItsBooks() {
        appDb.bookSourceDao.insert(BookSource("https://books.example", "Books"))
        val intent = run(feed, "explore", "https://books.example", "/hot", "Hot")!!
        assertEquals(ExploreShowActivity::class.java.name, intent.component!!.className)
        assertEquals("https://books.example", intent.getStringExtra("sourceUrl"))
        assertEquals("/hot", intent.getStringExtra("exploreUrl"))
        assertEquals("Hot", intent.getStringExtra("exploreName"))
    }

    @Test
    fun aPlainSortValueWithAKeyIsWrappedAsAJsonObject() {
        val intent = run(feed, "sort", null, "b", "a")!!
        assertEquals(RssSortActivity::class.java.name, intent.component!!.className)
        assertEquals("{\"a\":\"b\"}", intent.getStringExtra("sortUrl"))
    }

    @Test
    fun aLoginOpensForABookSourceWithALoginAndIsRefusedForOneWithout() {
        appDb.bookSourceDao.insert(BookSource("https://books.example", "Books", loginUrl = "https://books.example/login"))
        val intent = run(feed, "login", "https://books.example", null, null)!!
        assertEquals(SourceLoginActivity::class.java.name, intent.component!!.className)
        assertEquals("bookSource", intent.getStringExtra("type"))
        assertEquals("https://books.example", intent.getStringExtra("key"))
        run(feed, "login", null, null, null)
        assertEquals("源未配置登录", ShadowToast.getTextOfLatestToast())
    }
}
