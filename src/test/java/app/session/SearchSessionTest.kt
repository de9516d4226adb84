package app.session

import app.audio2.CheckSourceCoroutine
import browse.SearchModel
import data.TestDb
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SearchSessionTest {

    @After
    fun stop() {
        TestDb.close()
    }

    /**
     * CheckSourceCoroutine 2: a key set for the current count is taken, reset and bound under that
     * count; one set for an older count leaves the session as it was.
     */
    @Test
    fun aKeyIsTakenOnlyForTheCurrentCount() = runBlocking {
        val model = SearchModel(RuntimeEnvironment.getApplication())
        val session = SessionModel(model.searchCoordinator)
        session.items.value = listOf("old")
        session.cachedPoint.counter.set(3)

        val taken = CheckSourceCoroutine(session, 3, "Moon", null).invoke(this, null) as Boolean
        assertTrue(taken)
        assertEquals("Moon", session.key)
        assertEquals(3L, session.sessionId)
        assertTrue(session.changed)
        assertEquals(emptyList<Any>(), session.items.value)
        assertEquals(Pair(3L, "Moon"), model.searchCoordinator.state.value)
        model.searchCoordinator.stop()

        val stale = CheckSourceCoroutine(session, 2, "Sun", null).invoke(this, null) as Boolean
        assertFalse(stale)
        assertEquals("Moon", session.key)
    }
}
