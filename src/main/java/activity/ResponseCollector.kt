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
 * constructor used fixes kind. Kind 0 treats values as urls; kind 1 values are chapters of one
 * book, made into their export.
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

    constructor(
        downstream: FlowCollector<Any?>,
        service: ExportBookService,
        book: Book,
        options: ExportOptions,
        flag: Boolean,
    ) : this(1, downstream, book, options, flag)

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
        } else if (kind == 1) {
            // Builds the export data for one chapter of the book with the given options and flag.
            val exportData =
                ExportBookService.buildChapterExport(target as Book, value as BookChapter, extra as ExportOptions,
                    flag
                )
            downstream.emit(exportData)
        } else {
            throw IllegalStateException("ResponseCollector kind $kind")
        }
    }

}
