/*
 * Turns each collected chapter into an exported HTML page and passes the result to a downstream
 * collector. Each chapter gets its content fetched, its images extracted, its text processed and
 * formatted, and its display title built. Chapters with no content are sent downstream as null.
 * The shared progress counter numbers the chapters in the order they arrive, and that number names
 * the page file.
 */
package app.audio2

import app.support.AppUtils
import app.task2.ContentProcessor
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookChapter
import io.legado.app.data.entities.ReplaceBook
import io.legado.app.service.ExportBookService
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * 对章节正文做内容处理并生成 html 页面，再交给下游；取不到正文时向下游发出 null。
 */
class ChapterEmitter(
    private val downstream: FlowCollector<ExportedChapter?>,
    private val progress: Ref.IntRef,
    private val exportBookService: ExportBookService,
    private val book: Book,
    private val contentProcessor: ContentProcessor,
    private val showTitle: Boolean,
    private val bookDir: String,
    private val replaceRule: ReplaceBook?,
) : FlowCollector<BookChapter> {

    override suspend fun emit(value: BookChapter) {
        // The number is taken before the content is fetched, so a chapter with no content still
        // uses one up; for example, a counter at 3 yields chapter_3.html and leaves 4.
        val index = progress.element++
        val chapter = ExportBookService.getChapterContent(book, value)?.let { content ->
            val original = ExportBookService.extractImages(exportBookService, book, content, value)
            val rawContent = original.first
            val images = original.second
            value.setVip(false)
            val processed = ChapterHtmlFormatter.format(
                contentProcessor.getContent(book, value, rawContent, false, showTitle, null, null).toString()
            )
            value.setVip(false)
            val title = value.getDisplayTitle(contentProcessor.replaceRules, showTitle, replaceBook = replaceRule)
            // Only the page heading loses the lock mark, while ExportedChapter below keeps the
            // unmodified title.
            val name = title.replace("🔒", "")
            // The path is relative, and buildChapterHtml receives it together with bookDir.
            val fileName = "Text/chapter_$index.html"
            val html = AppUtils.buildChapterHtml(name, processed, bookDir, fileName)
            ExportedChapter(title, html, images, value)
        }
        // When getChapterContent returned null, the let block was skipped, so null is emitted in
        // this chapter's place.
        downstream.emit(chapter)
    }
}
