package io.legado.app.model.jsSource

import bookhelp.BookFormatter
import io.legado.app.data.entities.BookSource
import io.legado.app.data.entities.SearchBook
import io.legado.app.exception.NoStackTraceException
import io.legado.app.model.analyzeRule.AnalyzeRule
import kotlinx.coroutines.ensureActive
import utils.NetworkUtils
import kotlin.coroutines.CoroutineContext

/**
 * Sources that are scripts (isJsSource): the source's mainJs defines the functions the engine
 * calls, run on Rhino after the source's jsLib with `java` (ajax, get, put, log), `source` and
 * `baseUrl` (the source's url) bound.
 *
 * Search: `search(key, page)` returns an array of books, each an object with `name`, `author`,
 * `kind`, `bookUrl` (relative urls resolve against the source's url), `coverUrl`, `intro`,
 * and `lastChapter`.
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
        val books = ArrayList<SearchBook>()
        for (item in AnalyzeRule.flatten(result)) {
            val fields = item as? Map<*, *> ?: continue
            val name = BookFormatter.formatName(text(fields["name"]))
            if (name.isEmpty()) continue
            val author = BookFormatter.formatAuthor(text(fields["author"]))
            val kind = text(fields["kind"]).ifEmpty { null }
            if (filter != null && !filter(name, author, kind)) continue
            val bookUrl = text(fields["bookUrl"]).ifEmpty { null }
                ?.let { NetworkUtils.getAbsoluteUrl(source.bookSourceUrl, it) } ?: continue
            books.add(
                SearchBook(
                    bookUrl, source.bookSourceUrl, source.bookSourceName, source.bookSourceType, name, author, kind,
                    text(fields["coverUrl"]).ifEmpty { null }?.let { NetworkUtils.getAbsoluteUrl(source.bookSourceUrl, it) },
                    text(fields["intro"]).ifEmpty { null }, text(fields["lastChapter"]).ifEmpty { null },
                    source.customOrder
                )
            )
            if (shouldBreak != null && shouldBreak(books.size)) break
        }
        return books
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

    private fun text(value: Any?): String = if (value == null) "" else AnalyzeRule.toText(value).trim()
}
