package app.toc.rule

import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import app.sync.RawQueryCallable
import data.TestDb
import data.appDb
import io.legado.app.data.entities.TxtTocRule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TxtTocRuleTaskTest {
    @After
    fun closeDatabase() = TestDb.close()

    @Suppress("UNCHECKED_CAST")
    private fun rows(): List<String> = performBlocking(appDb, true, false, RawQueryCallable(1,
        "SELECT name || ':' || serialNumber || ':' || enable FROM txt_toc_rules ORDER BY id", emptyList<String>())
        as (SQLiteConnection) -> Any?) as List<String>

    @Test
    fun importedRulesAreNumberedAfterTheHighestAndBeforeTheLowest() = runBlocking {
        TxtTocRuleTask(arrayOf(TxtTocRule(1, "chapter", "^Chapter \\d+", 7)), 5)
        TxtTocRuleTask(arrayOf(TxtTocRule(2, "a"), TxtTocRule(3, "b")), 3)
        TxtTocRuleTask(arrayOf(TxtTocRule(4, "top"), TxtTocRule(5, "above top")), 4)
        assertEquals(listOf("chapter:7:1", "a:8:1", "b:9:1", "top:6:1", "above top:5:1"), rows())
    }

    @Test
    fun disablingWritesCopiesAndModeZeroDeletes() = runBlocking {
        val rule = TxtTocRule(1, "chapter", "^Chapter \\d+", 0)
        TxtTocRuleTask(arrayOf(rule, TxtTocRule(2, "volume")), 5)
        TxtTocRuleTask(arrayOf(rule), 1)
        assertTrue(rule.enable)
        assertEquals(listOf("chapter:0:0", "volume:-1:1"), rows())
        TxtTocRuleTask(arrayOf(rule), 0)
        assertEquals(listOf("volume:-1:1"), rows())
    }
}
