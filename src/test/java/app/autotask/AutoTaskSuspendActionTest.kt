package app.autotask

import app.lambda.ReadBookController
import app.task2.BookChapterUtils
import data.AppDb
import data.TestDb
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookSource
import io.legado.app.data.entities.ReadRecord
import io.legado.app.data.entities.ReplaceRule
import io.legado.app.data.entities.RssSource
import io.legado.app.help.http.CookieStore
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import lookup.ScopedLookup
import reader.ReadImageCache
import util.KeyRegistry
import util.StringKeys

@RunWith(RobolectricTestRunner::class)
class AutoTaskSuspendActionTest {
    @After
    fun closeDatabase() {
        ReadBookController.book = null
        TestDb.close()
    }

    private fun run(input: String?, kind: Int): Any? =
        runBlocking { AutoTaskSuspendAction(input as String, null, kind).invoke(this) }

    @Test
    fun oneGroupGoesOnEveryReplaceRuleBookSourceAndRssSource() {
        val db = AppDb.get()
        db.replaceRuleDao.insertRules(ReplaceRule().apply { id = 1; name = "a"; pattern = "x"; group = "old" },
            ReplaceRule().apply { id = 2; name = "b"; pattern = "y" })
        db.bookSourceDao.insert(BookSource().apply { bookSourceUrl = "https://a.example"; bookSourceName = "A"; bookSourceGroup = "old" })
        db.rssSourceDao.saveRssSources(RssSource("https://feed.example", "Feed", "old"))
        run("kept", 3)
        run("books", 6)
        run("feeds", 11)
        assertEquals(listOf("kept", "kept"), db.replaceRuleDao.getAllRules().map { (it as ReplaceRule).group })
        assertEquals(listOf("books"), db.bookSourceDao.getAll().map { it.bookSourceGroup })
        assertEquals(listOf("feeds"), db.rssSourceDao.getAllRssSources().map { (it as RssSource).sourceGroup })
    }

    @Test
    fun eachKeyCountsItsOwnIds() {
        val first = run("alloc-a", 9) as Long
        assertEquals(first + 1, run("alloc-a", 9))
        assertEquals(1L, run("alloc-b", 9))
    }

    @Test
    fun oneBooksReadRecordsGoOrAllOfThem() {
        val dao = AppDb.get().readRecordDao
        dao.insert(ReadRecord("phone", "Dune", "Herbert", 60_000, 1), ReadRecord("tablet", "Dune", "Herbert", 5, 2),
            ReadRecord("phone", "Emma", "Austen", 7, 3))
        run("Dune", 7)
        assertEquals(listOf("Emma"), dao.getAll().map { it.bookName })
    }

    @Test
    fun aSitesCookieIsRemoved() {
        CookieStore.replaceCookie("https://books.example/a", "k=v")
        assertEquals("k=v", CookieStore.getCookie(utils.NetworkUtils.getDomain("https://books.example/a")!!))
        run("https://books.example/b", 5)
        assertEquals("", CookieStore.getCookie(utils.NetworkUtils.getDomain("https://books.example/a")!!))
    }

    @Test
    fun aReadImageOfTheOpenBookIsDeletedWithItsCacheEntry() {
        val book = Book().apply { bookUrl = "https://books.example/1"; name = "Dune" }
        val file = BookChapterUtils.imageFile(book, "https://img.example/p/1.png")
        file.parentFile!!.mkdirs()
        file.writeText("png")
        ReadImageCache.cache[file.absolutePath] = android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888)
        assertEquals(null, run("https://img.example/p/1.png", 19))
        ReadBookController.book = book
        assertEquals(true, run("https://img.example/p/1.png", 19))
        assertFalse(file.exists())
        assertTrue(ReadImageCache.cache.isEmpty())
    }

    @Test
    fun entriesAndLookupsAreReadByKey() {
        val sql = AppDb.get().openHelper.writableDatabase
        sql.execSQL("INSERT INTO entries (`key`) VALUES (?)", arrayOf<Any>("known"))
        sql.execSQL("INSERT INTO lookups (`key`, value) VALUES (?, ?)", arrayOf<Any>("known", "v1"))
        assertEquals(false, run("known", 1))
        assertEquals(true, run("unknown", 1))
        assertEquals("v1", run("known", 8))
        assertEquals(null, run("unknown", 8))
    }

    @Test
    fun aKeyIsRegisteredWhateverItsCaseAndBlanks() {
        KeyRegistry.register(StringKeys.normalize("Alpha"))
        assertEquals(true, run(" ALPHA ", 12))
        assertEquals(false, run("alpha", 4))
        assertEquals(true, run("beta", 4))
    }

    @Test
    fun aValueIsLookedUpInTheCoroutinesOwnScope() {
        val task = AutoTaskSuspendAction("k", null, 18)
        assertEquals(5, runBlocking(ScopedLookup(mapOf("k" to 5))) { task.invoke(this) })
        assertEquals(null, runBlocking { task.invoke(this) })
    }
}
