package booksource

import io.legado.app.data.entities.BookSource
import io.legado.app.model.analyzeRule.AnalyzeRule
import kotlin.coroutines.coroutineContext

/** Flag of [queryBookSource]: the value comes back as text (null stays null). */
const val AS_TEXT = 1

/**
 * Runs js as a script of source (with source, java and the source's jsLib bound, as its rules'
 * scripts run) and returns its value; with [AS_TEXT] in flags as text. Stops when the caller is
 * cancelled.
 */
suspend fun queryBookSource(source: BookSource, js: String, flags: Int): Any? {
    val rule = AnalyzeRule(null, source)
    AnalyzeRule.setCoroutineContext(rule, coroutineContext)
    val value = rule.evalJS(js, null)
    return if (flags and AS_TEXT != 0) value?.toString() else value
}
