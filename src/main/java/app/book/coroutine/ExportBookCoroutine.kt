package app.book.coroutine

import chapters.ChapterFlow
import exporter.ExportCollector
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.ReplaceBook
import io.legado.app.service.ExportBookService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.sync.Semaphore
import model.ExportOptions
import kotlin.jvm.internal.Ref

/**
 * Coroutine body whose mode the constructor fixes. Only mode 2 is built here: it collects the
 * chapters of a book export. Modes 0 (a copy of Room's table-change flow internals) and 1 (a copy
 * of the MCP SDK's request dispatch) stay in pending/app/book/coroutine/ExportBookCoroutine.kt; a
 * mode not handled here throws IllegalStateException.
 */
class ExportBookCoroutine private constructor(private val mode: Int) {

    private lateinit var chapterFlow: ChapterFlow
    private var semaphore: Semaphore? = null
    private lateinit var service: ExportBookService
    private lateinit var book: Book
    private lateinit var options: ExportOptions
    private var replaceEnabled: Boolean = false
    private lateinit var source: String
    private lateinit var replaceBook: ReplaceBook

    constructor(
        chapterFlow: ChapterFlow,
        semaphore: Semaphore?,
        service: ExportBookService,
        book: Book,
        options: ExportOptions,
        replaceEnabled: Boolean,
        source: String,
        replaceBook: ReplaceBook
    ) : this(2) {
        this.chapterFlow = chapterFlow
        this.semaphore = semaphore
        this.service = service
        this.book = book
        this.options = options
        this.replaceEnabled = replaceEnabled
        this.source = source
        this.replaceBook = replaceBook
    }

    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(scope: CoroutineScope) {
        when (mode) {
            2 -> {
                val producer = scope as ProducerScope<Any?>
                val exported = Ref.ObjectRef<Any?>()
                chapterFlow.collect(
                    ExportCollector(
                        semaphore,
                        exported,
                        producer,
                        service,
                        book,
                        options,
                        replaceEnabled,
                        source,
                        replaceBook
                    )
                )
            }
            else -> throw IllegalStateException("ExportBookCoroutine mode $mode")
        }
    }
}
