package webbook

import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookChapter
import io.legado.app.data.entities.BookSource
import io.legado.app.data.entities.SearchBook
import io.legado.app.model.analyzeRule.AnalyzeUrl
import io.legado.app.model.jsSource.JsSourceEngine
import vk.TxtTocRuleAdapter
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The source engine as suspend calls: search, explore, book info, table of contents and chapter
 * text of a source (the steps are vk.TxtTocRuleAdapter's; Kotlin calls its Java state machines as suspend
 * functions, getBookInfo, whose continuation is not last, through suspendCoroutineUninterceptedOrReturn).
 */
object WebBook {
    private val engine = TxtTocRuleAdapter()

    /** One page of the source's search results for key; filter (name, author, kind) and shouldBreak (count) as in FieldPair. */
    @Suppress("UNCHECKED_CAST")
    suspend fun searchBook(
        source: BookSource,
        key: String,
        page: Int = 1,
        filter: ((String, String, String?) -> Boolean)? = null,
        shouldBreak: ((Int) -> Boolean)? = null
    ): ArrayList<SearchBook> = engine.buildTocFilter(source, key, page, filter, shouldBreak) as ArrayList<SearchBook>

    /** One page of an explore list. */
    @Suppress("UNCHECKED_CAST")
    suspend fun exploreBook(source: BookSource, url: String, page: Int = 1): ArrayList<SearchBook> =
        engine.checkSource(source, url, page) as ArrayList<SearchBook>

    /** The book's detail page read into it; canReName lets the page rename it. */
    suspend fun getBookInfo(source: BookSource, book: Book, canReName: Boolean = true): Book =
        suspendCoroutineUninterceptedOrReturn<Any?> { engine.getBookInfo(source, book, it, canReName) } as Book

    /**
     * The book's detail page read into it as a Result (failed when the page can't be had or read);
     * with skipLoaded a book whose detail page was read before is not fetched again.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun loadBookDetail(source: BookSource, book: Book, canReName: Boolean, skipLoaded: Boolean): Result<Book> {
        // Returned at once the value comes as it is (the book or a failure); after a suspension
        // the continuation has wrapped it in a Result already.
        val value = engine.loadBookDetail(source, book, canReName, skipLoaded)
        return (if (value is Result<*>) value else Result.success(value)) as Result<Book>
    }

    /**
     * A web-file book's file (one of its download urls) downloaded as fileName and added to the
     * shelf as a local book; the failure is thrown when it can't be had.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun downloadBook(source: BookSource, url: String, fileName: String): Book {
        val value = engine.downloadBook(source, url, fileName)
        return ((if (value is Result<*>) value else Result.success(value)) as Result<Book>).getOrThrow()
    }

    /** The book's chapters, from its TOC page and the pages after it (the detail page's text when the TOC is there); a JS source's from its script. */
    @Suppress("UNCHECKED_CAST")
    suspend fun getChapterList(source: BookSource, book: Book): List<BookChapter> {
        if (source.isJsSource) return JsSourceEngine.getChapterList(source, book, coroutineContext)
        val tocHtml = book.tocHtml
        val (url, redirect, body) = if (book.tocUrl == book.bookUrl && tocHtml != null) {
            Triple(book.tocUrl, book.tocUrl, tocHtml)
        } else {
            val analyzeUrl = AnalyzeUrl(
                book.tocUrl.ifEmpty { book.bookUrl }, baseUrl = book.bookUrl, source = source, book = book,
                coroutineContext = coroutineContext
            )
            val response = analyzeUrl.getStrResponseAwait()
            Triple(analyzeUrl.url, response.url, response.body)
        }
        return engine.loadToc(source, book, url, redirect, body, true) as List<BookChapter>
    }

    /** The chapter's text; with needSave it is also written to the reader's chapter cache. */
    suspend fun getContent(
        source: BookSource,
        book: Book,
        chapter: BookChapter,
        nextChapterUrl: String? = null,
        needSave: Boolean = true
    ): String = engine.getChapterContent(source, book, chapter, nextChapterUrl, needSave) as String
}
