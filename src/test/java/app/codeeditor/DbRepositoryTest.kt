package app.codeeditor

import data.AppDb
import data.TestDb
import database.DbRepository
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.KeyboardAssist
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DbRepositoryTest {
    @After
    fun closeDatabase() {
        TestDb.close()
    }

    private fun book(url: String) = Book().apply {
        bookUrl = url
        name = url
    }

    private suspend fun withDb(block: suspend () -> Any?): Any? {
        val ref = CodeEditPairFunction(2, AppDb.get(), DbRepository::class.java, "withDb",
            "withDb(Landroidx/room/RoomDatabase;Lkotlin/jvm/functions/Function1;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
            0, 0, 1)
        return suspendCoroutineUninterceptedOrReturn { ref.invoke(block, it) }
    }

    @Test
    fun aBlockRunOnTheDatabaseKeepsAllItsWritesOrNone() = runBlocking {
        val dao = AppDb.get().bookDao
        assertEquals("done", withDb {
            dao.insert(book("https://a/1"))
            dao.insert(book("https://a/2"))
            "done"
        })
        assertEquals("https://a/2", dao.getBookByUrl("https://a/2").bookUrl)

        val failed = runCatching {
            withDb {
                dao.insert(book("https://a/3"))
                throw IllegalStateException("stop")
            }
        }
        assertEquals("stop", failed.exceptionOrNull()?.message)
        assertNull(dao.getBookByUrl("https://a/3"))
    }

    @Test
    fun theEntriesFetchedAreTheKeyboardAssistsWhoseKeyStartsWithTheKey() = runBlocking {
        val db = AppDb.get()
        db.keyboardAssistDao.insert(KeyboardAssist(0, "java.get", "java.get()", 2),
            KeyboardAssist(0, "book", "book", 1), KeyboardAssist(0, "java.ajax", "java.ajax()", 0))
        val entries = suspendCoroutineUninterceptedOrReturn<Any?> { DbRepository.fetchEntries(db, "java.", it) }
        assertEquals(listOf("java.ajax", "java.get"), (entries as List<*>).map { (it as KeyboardAssist).key })
    }
}
