package io.legado.app.model.jsSource

import app.bottombar.DispatchFunction
import app.util.ReaderUtils
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookChapter
import io.legado.app.data.entities.BookSource
import io.legado.app.data.entities.SearchBook
import io.legado.app.exception.NoStackTraceException
import io.legado.app.model.analyzeRule.AnalyzeRule
import kotlinx.coroutines.ensureActive
import kotlin.coroutines.CoroutineContext

/**
 * Sources that are scripts (isJsSource): the source's mainJs defines the functions the engine
 * calls, run on Rhino after the source's jsLib with `java` (ajax, get, put, log), `source` and
 * `baseUrl` (the source's url) bound.
 *
 * Search: `search(key, page)` returns an array of books (or its JSON text), each an object with
 * the fields of a SearchBook (`name`, `author`, `kind`, `bookUrl`, `coverUrl`, `intro`,
 * `latestChapterTitle`, `type`), read by ReaderUtils.parseSearchBooks.
 *
 * Table of contents: `getChapters(book)` returns an array of chapters (`title`, `url`,
 * `isVolume`), read by ReaderUtils.parseChapterList (urls resolve against the book's tocUrl).
 */
object JsSourceEngine {

    /**
     * One page of search results of a JS source for key. A book without a name is left out, as is
     * one the filter (name, author, kind) refuses; shouldBreak (given the count so far) ends the
     * page early. A source without a main script is refused.
     */
    @JvmStatic
    fun searchBook(
        source: BookSource,
        key: String,
        page: Int?,
        filter: ((String, String, String?) -> Boolean)?,
        shouldBreak: ((Int) -> Boolean)?,
        context: CoroutineContext
    ): ArrayList<SearchBook> {
        val mainJs = source.mainJs
        if (mainJs.isNullOrBlank()) throw NoStackTraceException("The JS source has no main script")
        val result = call(source, mainJs, "search(key, page)", mapOf("key" to key, "page" to (page ?: 1)), context)
        val found = ArrayList(ReaderUtils.parseSearchBooks(text(result), source)!!)
        // the first commit's DispatchFunction 22 rejects the books the filter refuses
        @Suppress("UNCHECKED_CAST")
        if (filter != null) found.removeAll(DispatchFunction(filter, 22) as (SearchBook) -> Boolean)
        val books = ArrayList<SearchBook>()
        for (book in found) {
            books.add(book)
            if (shouldBreak != null && shouldBreak(books.size)) break
        }
        return books
    }

    /** The book's chapters from the script's getChapters(book); a source without a main script is refused. */
    @JvmStatic
    fun getChapterList(source: BookSource, book: Book, context: CoroutineContext): List<BookChapter> {
        val mainJs = source.mainJs
        if (mainJs.isNullOrBlank()) throw NoStackTraceException("The JS source has no main script")
        val result = call(source, mainJs, "getChapters(book)", mapOf("book" to book), context)
        return ReaderUtils.parseChapterList(text(result), book, source)!!
    }

    /** Runs the main script, then the call, with the arguments bound; the call's value as Java values. */
    private fun call(
        source: BookSource,
        mainJs: String,
        call: String,
        args: Map<String, Any?>,
        context: CoroutineContext
    ): Any? {
        context.ensureActive()
        val java = AnalyzeRule(null, source)
        AnalyzeRule.setCoroutineContext(java, context)
        val bindings = HashMap<String, Any?>(args)
        bindings["java"] = java
        bindings["source"] = source
        bindings["baseUrl"] = source.bookSourceUrl
        return AnalyzeRule.runJs("$mainJs\n;$call", bindings, source.jsLib, context)
    }

    /**
     * A script's value as the result of the task that ran it (as text; null stays null), once the
     * caller's job is seen to be still active.
     */
    fun evalToResult(value: Any?, context: CoroutineContext): Any? {
        context.ensureActive()
        return value?.toString()
    }

    private fun text(value: Any?): String = if (value == null) "" else AnalyzeRule.toText(value).trim()
}
