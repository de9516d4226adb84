package app.util

import io.legado.app.data.entities.SearchBook
import org.junit.Assert.assertEquals
import org.junit.Test
import vk.AggregateRankCandidate

class AggregateSearchBooksTest {
    private fun book(origin: String, originName: String, intro: String? = null) =
        SearchBook(bookUrl = "$origin/book", origin = origin, originName = originName, name = "Book", intro = intro)

    @Test
    fun oneBookFromSeveralSourcesIsShownFromItsBestRankedSourceWithTheSourcesCounted() {
        val merged = ReaderUtils.aggregateSearchBooks(listOf(
            AggregateRankCandidate(book("https://a", "A"), 3, 5),
            AggregateRankCandidate(book("https://b", ""), 200, -50),
            // the same source again: its better rank (2, and a richer book) stands for it
            AggregateRankCandidate(book("https://a", "A", intro = "intro"), 2, 5),
        ))
        assertEquals(2, merged.sourceCount)
        assertEquals(2, merged.bestRank)
        assertEquals((1190 + 5) + (10 - 20), merged.score)
        assertEquals("intro", merged.book.intro)
        assertEquals("2", merged.book.variableMap["__xuanjuan_aggregate_sources"])
        assertEquals("A|https://b", merged.book.variableMap["__xuanjuan_aggregate_source_names"])
    }
}
