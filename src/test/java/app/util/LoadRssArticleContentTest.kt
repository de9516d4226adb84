package app.util

import io.legado.app.data.entities.RssArticle
import io.legado.app.data.entities.RssSource
import io.legado.app.help.http.StrResponse
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoadRssArticleContentTest {
    private val source = RssSource("https://news.example", "News")
    private val article = RssArticle(origin = source.sourceUrl, title = "One", link = "https://news.example/a/1")
    private val page = "<div id='c'><p>Hello</p><p>World</p></div>"

    @Test
    fun theContentRuleReadsTheFetchedPage() = runBlocking {
        val asked = mutableListOf<Pair<String, Boolean>>()
        val result = loadRssArticleContent(article.link, { url, flag ->
            asked += url to flag
            StrResponse(url, page)
        }, article, source, "#c p@text")
        assertEquals(listOf(article.link to false), asked)
        assertEquals("Hello\nWorld", result.getOrThrow())
    }

    @Test
    fun aFailingRuleGivesAFailureNotAnException() = runBlocking {
        val result = loadRssArticleContent(article.link, { url, _ -> StrResponse(url, page) },
            article, source, "@js:throw 'bad rule'")
        assertTrue(result.isFailure)
    }
}
