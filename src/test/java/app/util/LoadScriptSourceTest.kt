package app.util

import io.legado.app.data.entities.RssSource
import io.legado.app.data.entities.rule.ExploreKind
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import scriptsource.ScriptSourceLoader

@RunWith(RobolectricTestRunner::class)
class LoadScriptSourceTest {
    private val source = RssSource("https://news.example", "News")

    private fun titles(list: List<*>) = list.map { (it as ExploreKind).title }

    @Test
    fun aScriptsEntriesAreRememberedAndTheNextRunReadsThemFromTheCache() = runBlocking {
        assertEquals(listOf("Hot", "New"), titles(loadScriptSource("@js:'Hot::/hot&&New::/new'", source, "sorts")))
        assertEquals("Hot::/hot&&New::/new", ScriptSourceLoader.cache.value.get("sorts"))
        // the remembered text is used: the changed script does not run
        assertEquals(listOf("Hot", "New"), titles(loadScriptSource("<js>'Other::/other'</js>", source, "sorts")))
        assertEquals(listOf("Other"), titles(loadScriptSource("<js>'Other::/other'</js>", source, "other")))
    }

    @Test
    fun aPlainRuleIsItsOwnTextAndIsNotRemembered() = runBlocking {
        assertEquals(listOf("A", "B"), titles(loadScriptSource("A::/a\nB::/b", source, "plain")))
        assertNull(ScriptSourceLoader.cache.value.get("plain"))
    }
}
