package explore

import app.book.coroutine.BookCoroutine
import check.SourceChecker
import data.BookSite
import data.TestDb
import io.legado.app.data.entities.BookSource
import io.legado.app.data.entities.SearchBook
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SourceRankingTest {
    private val site = BookSite()

    @After
    fun stop() {
        site.close()
        TestDb.close()
    }

    /** BookCoroutine 1: a source whose check fails (no search url) is still emitted. */
    @Test
    fun aSourceIsEmittedWhenItsCheckFails() = runBlocking {
        val source = site.cssSource()
        source.searchUrl = null
        val emitted = flow<BookSource> { BookCoroutine(1, null, source, SourceChecker(), null).invoke(this) }.toList()
        assertEquals(listOf(source), emitted)
    }

    /**
     * BookCoroutine 16: each source's first ranking entry is loaded; a category entry is skipped
     * even when it is listed first, and a source with no ranking entry adds nothing.
     */
    @Test
    fun eachSourcesRankingEntryIsLoaded() = runBlocking {
        val ranked = site.cssSource()
        ranked.exploreUrl = "\u7384\u5e7b\u699c::/none\nTop 10::/hot"
        val unranked = site.secondSource()
        unranked.exploreUrl = "Hot::/hot"
        @Suppress("UNCHECKED_CAST")
        val books = coroutineScope {
            BookCoroutine(16, null, null, null, listOf<BookSource>(ranked, unranked)).invoke(this)
        } as List<SearchBook>
        assertEquals(listOf("Moon Tale"), books.map { it.name })
        assertEquals("${site.url()}/book/1", books[0].bookUrl)
    }
}
