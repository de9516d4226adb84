package app.cache.work

import app.book.fetch.BaseReaderViewModel
import data.AppDb
import data.TestDb
import io.legado.app.data.entities.BookSource
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Kind 3 (no file constructs it): the change-source dialog's chosen groups become their sources' urls. */
@RunWith(RobolectricTestRunner::class)
class CacheSuspendLambdaTest {
    @After
    fun close() = TestDb.close()

    @Test
    fun aChosenGroupBecomesTheUrlsOfItsEnabledSources() {
        AppDb.get().bookSourceDao.insert(
            BookSource(bookSourceUrl = "https://a.test", bookSourceGroup = "g1,g2", searchUrl = "/s"),
            BookSource(bookSourceUrl = "https://b.test", bookSourceGroup = "g2", searchUrl = "/s"),
            BookSource(bookSourceUrl = "https://c.test", bookSourceGroup = "g1", searchUrl = "/s", enabled = false),
        )
        val model = BaseReaderViewModel(RuntimeEnvironment.getApplication())
        // the upstream suspends between its groups, so the collection resumes through OwnerStepContinuation
        val groups = flow {
            emit("g1")
            yield()
            emit("")
        }
        val urls = runBlocking { CacheSuspendLambda(groups, 3, model).toList() }
        assertEquals(listOf(setOf("https://a.test"), null), urls)
    }
}
