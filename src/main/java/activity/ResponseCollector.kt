package activity

import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookChapter
import io.legado.app.service.ExportBookService
import kotlinx.coroutines.flow.FlowCollector
import model.ExportOptions

/**
 * Wraps a downstream collector and turns each value into a result before passing it on; the
 * constructor used fixes kind. Only kind 1 is built here (values are chapters of one book, made
 * into their export); kind 0 (urls fetched through the rule engine's JsExtensions) waits in
 * pending/activity/ResponseCollector.kt. A kind not handled here throws IllegalStateException.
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
        service: ExportBookService,
        book: Book,
        options: ExportOptions,
        flag: Boolean,
    ) : this(1, downstream, book, options, flag)

    override suspend fun emit(value: Any?) {
        if (kind == 1) {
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
