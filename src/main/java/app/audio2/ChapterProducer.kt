/*
 * Launches one ChapterExportTask per collected chapter in the producer scope instead of exporting
 * the chapter inline. Each job is sent to the channel so a consumer can handle results in chapter
 * order. A semaphore permit is taken before each launch, and the shared counter numbers the tasks.
 */
package app.audio2

import app.task2.ContentProcessor
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookChapter
import io.legado.app.data.entities.ReplaceBook
import io.legado.app.service.ExportBookService
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import rpc.session.ChapterExportTask

/**
 * 每章先取得信号量许可，再启动导出任务，并把任务发送到通道。
 */
class ChapterProducer(
    private val maxConcurrency: Semaphore,
    private val progress: Ref.IntRef,
    private val run_task: ProducerScope<Job>,
    private val exportBookService: ExportBookService,
    private val book: Book,
    private val contentProcessor: ContentProcessor,
    private val showTitle: Boolean,
    private val bookDir: String,
    private val replaceRule: ReplaceBook?,
) : FlowCollector<BookChapter> {

    override suspend fun emit(value: BookChapter) {
        // Suspends collection of further chapters while no permit is free, which limits how many
        // tasks are started ahead.
        maxConcurrency.acquire()
        // The index is read after the permit is granted, so numbers follow collection order.
        val index = progress.element++
        val task = ChapterExportTask(
            index, value, null,
            exportBookService, book, contentProcessor, showTitle, bookDir, replaceRule,
        )
        val job = run_task.launch(block = task)
        // Jobs are sent in the order they were launched, and send suspends while the channel
        // cannot accept more.
        run_task.send(job)
    }
}
