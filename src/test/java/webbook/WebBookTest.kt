package webbook

import app.lambda.ReadBookController
import data.BookSite
import io.legado.app.data.entities.Book
import io.legado.app.exception.ContentEmptyException
import io.legado.app.exception.NoStackTraceException
import io.legado.app.data.entities.rule.ContentRule
import io.legado.app.data.entities.rule.TocRule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import vk.KeywordFilter

@RunWith(RobolectricTestRunner::class)
class WebBookTest {
    private val site = BookSite()

    @After
    fun stop() = site.close()

    @Test
    fun searchInfoTocAndContentOfACssSource() = runBlocking {
        val source = site.cssSource()
        val all = WebBook.searchBook(source, "Moon")
        assertEquals(listOf("Moon Song", "Sun Song", "Moon Tale"), all.map { it.name })
        assertEquals("Ann Lee", all[2].author)
        assertEquals("${site.url()}/book/1", all[2].bookUrl)
        val filtered = WebBook.searchBook(source, "Moon", filter = KeywordFilter("Moon", true)::invoke)
        assertEquals(listOf("Moon Song", "Moon Tale"), filtered.map { it.name })

        val book = WebBook.getBookInfo(source, all[2].toBook())
        assertEquals("A tale.", book.intro)
        assertEquals("${site.url()}/cover/1.png", book.coverUrl)
        assertEquals("${site.url()}/book/1/toc", book.tocUrl)

        val chapters = WebBook.getChapterList(source, book)
        assertEquals(listOf("Chapter 1", "Chapter 2", "Chapter 3"), chapters.map { it.title })
        assertEquals(listOf(0, 1, 2), chapters.map { it.index })
        assertEquals(3, book.totalChapterNum)
        assertEquals("Chapter 3", book.latestChapterTitle)

        // The chapter's second page is appended, the next chapter's url is not followed, AD123 is removed
        val content = WebBook.getContent(source, book, chapters[0], chapters[1].url)
        assertEquals("First paragraph.\nSecond paragraph.\nThird paragraph.", content)
        assertEquals(content, ReadBookController.readContent(book, chapters[0]))
    }

    @Test
    fun aJsonSourceWithAScriptStepAndAnExploreList() = runBlocking {
        val found = WebBook.searchBook(site.jsonSource(), "Moon")
        assertEquals(1, found.size)
        assertEquals("${site.url()}/book/1", found[0].bookUrl)
        assertEquals("Ann Lee", found[0].author)
        val hot = WebBook.exploreBook(site.cssSource(), "/hot")
        assertEquals(listOf("Moon Tale"), hot.map { it.name })
    }

    @Test
    fun stepsWhoseRuleMatchesNothingAreRefused() = runBlocking {
        val source = site.cssSource()
        val book = Book(bookUrl = "${site.url()}/book/1", tocUrl = "${site.url()}/book/1/toc", name = "Moon Tale")
        source.ruleToc = TocRule("ol li a", "@text", "@href")
        val toc = runCatching { WebBook.getChapterList(source, book) }.exceptionOrNull()
        assertTrue(toc is NoStackTraceException)
        source.ruleContent = ContentRule("div#missing@html")
        val chapter = io.legado.app.data.entities.BookChapter(url = "${site.url()}/chapter/2", title = "Chapter 2")
        val content = runCatching { WebBook.getContent(source, book, chapter) }.exceptionOrNull()
        assertTrue(content is ContentEmptyException)
    }

    @Test
    fun aDetailPageThatFailsIsAFailedResultAndALoadedBookIsNotFetchedAgain() = runBlocking {
        val source = site.cssSource()
        // A site that has gone away
        val closed = BookSite().apply { close() }.url()
        val missing = WebBook.loadBookDetail(source, Book(bookUrl = "$closed/book/1"), false, false)
        assertTrue(missing.isFailure)
        val book = WebBook.loadBookDetail(source, Book(bookUrl = "${site.url()}/book/1"), false, true).getOrThrow()
        assertEquals("${site.url()}/book/1/toc", book.tocUrl)
        site.pages.remove("/book/1")
        assertEquals(book, WebBook.loadBookDetail(source, book, false, true).getOrThrow())
    }

    @Test
    fun aScriptWritesOnlyTheVariableOfTheBook() = runBlocking {
        val source = site.cssSource()
        source.ruleBookInfo = source.getBookInfoRule().copy(
            lastChapter = "@js:book.name = 'Renamed'; book.variable = typeof book.setName; 'Last'"
        )
        val book = WebBook.getBookInfo(source, Book(bookUrl = "${site.url()}/book/1", origin = source.bookSourceUrl))
        assertEquals("Last", book.latestChapterTitle)
        assertEquals("Moon Tale", book.name)
        assertEquals("undefined", book.variable)
    }
}
