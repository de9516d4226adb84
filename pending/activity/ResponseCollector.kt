package activity

import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookChapter
import io.legado.app.help.JsExtensions
import io.legado.app.model.analyzeRule.AnalyzeUrl
import io.legado.app.service.ExportBookService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import model.ExportOptions

/**
 * Wraps a downstream collector and turns each value into a result before passing it on; the
 * constructor used fixes kind. Kind 0 treats values as urls; kind 1 (chapters of one book) is
 * built in src/main/java under the same name.
 */
class ResponseCollector private constructor(
    private val kind: Int,
    private val downstream: FlowCollector<Any?>,
    private val target: Any?,
    private val extra: Any?,
    private val flag: Boolean,
) : FlowCollector<Any?> {

    constructor(
        downstream: FlowCollector<Any?>,
        extensions: JsExtensions,
        scope: CoroutineScope,
        skipRateLimit: Boolean,
    ) : this(0, downstream, extensions, scope, skipRateLimit)

    override suspend fun emit(value: Any?) {
        if (kind == 0) {
            // Fetches each url and passes the response on
            val analyzeUrl = AnalyzeUrl(value as String,
                source = (target as JsExtensions).getSource(),
                coroutineContext = (extra as CoroutineScope).coroutineContext
            )
            // Each emit suspends until this request finishes, so urls are fetched one at a time
            // and in arrival order.
            val response = analyzeUrl.getStrResponseAwait(skipRateLimit = flag)
            downstream.emit(response)
        } else {
            throw IllegalStateException("ResponseCollector kind $kind")
        }
    }

}
