package rpc.session

import app.audio2.ChapterEmitter
import app.task2.ContentProcessor
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookChapter
import io.legado.app.data.entities.ReplaceBook
import io.legado.app.service.ExportBookService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

/**
 * The EPUB page of one chapter, made in a job of its own (ChapterProducer launches one per
 * chapter): the chapter goes through ChapterEmitter with its index, and the page (null when the
 * chapter's text is not there) is handed to the service under that index.
 */
class ChapterExportTask(
    private val index: Int,
    private val chapter: BookChapter,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val service: ExportBookService,
    private val book: Book,
    private val contentProcessor: ContentProcessor,
    private val useReplace: Boolean,
    private val template: String,
    private val replaceBook: ReplaceBook?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val progress = Ref.IntRef()
        progress.element = index
        val keep = FlowCollector<app.audio2.ExportedChapter?> { page -> service.putChapter(book, index, page) }
        ChapterEmitter(keep, progress, service, book, contentProcessor, useReplace, template, replaceBook).emit(chapter)
    }
}
