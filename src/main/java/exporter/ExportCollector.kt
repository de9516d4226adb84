package exporter

import activity.ResponseCollector
import app.log.AppLog
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookChapter
import io.legado.app.data.entities.ReplaceBook
import io.legado.app.service.ExportBookService
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import model.ExportOptions
import kotlin.jvm.internal.Ref

/**
 * Turns each chapter of a TXT export into its text (ResponseCollector 1: ExportBookService's
 * buildChapterExport) and sends it to the producer, holding a permit of semaphore while it does
 * when there is one. exported holds the last chapter sent; the service's progress counts the
 * chapters. A chapter that fails is logged with the book and its source and sent as null.
 */
class ExportCollector(
    private val semaphore: Semaphore?,
    private val exported: Ref.ObjectRef<Any?>,
    private val producer: ProducerScope<Any?>,
    private val service: ExportBookService,
    private val book: Book,
    private val options: ExportOptions,
    private val replaceEnabled: Boolean,
    private val source: String,
    private val replaceBook: ReplaceBook,
) : FlowCollector<BookChapter> {

    override suspend fun emit(value: BookChapter) {
        val send = FlowCollector<Any?> { text ->
            exported.element = value
            service.progress(book, value.index)
            producer.send(text)
        }
        val collector = ResponseCollector(send, service, book, options, replaceEnabled)
        try {
            if (semaphore == null) collector.emit(value) else semaphore.withPermit { collector.emit(value) }
        } catch (e: Exception) {
            if (e is kotlinx.coroutines.CancellationException) throw e
            AppLog.put("Export of ${replaceBook.name} ($source): chapter ${value.title} failed", e)
            send.emit(null)
        }
    }
}
