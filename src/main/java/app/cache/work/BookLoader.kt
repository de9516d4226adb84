package app.cache.work

import app.book.fetch.BaseReaderViewModel
import app.lambda.ReadBookController
import data.appDb
import io.legado.app.data.entities.Book
import io.legado.app.ui.book.cache.CacheActivity
import kotlinx.coroutines.flow.FlowCollector

/**
 * A step between a flow and its collector, chosen by kind. Kind 0 (the cache screen): for each
 * book of the list, how many of its chapters are cached and how many it has are put into the
 * screen's counts, then the list goes on. Kind 2 (the change-source dialog): a chosen source group
 * becomes the urls of its enabled sources (null for all sources), as SourceListLambda 0 maps it.
 */
class BookLoader(
    private val collector: FlowCollector<Any?>,
    private val kind: Int,
    private val arg: Any?,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val activity = arg as CacheActivity
                @Suppress("UNCHECKED_CAST")
                for (book in value as List<Book>) {
                    val chapters = appDb.chapterDao.getChapterList(book.bookUrl).filter { !it.isVolume }
                    activity.totalCounts[book.bookUrl] = chapters.size
                    activity.cacheCounts[book.bookUrl] = chapters.count { ReadBookController.chapterFile(book, it).isFile }
                }
                collector.emit(value)
            }
            2 -> collector.emit((arg as BaseReaderViewModel).filterGroup(value))
            else -> throw IllegalStateException("BookLoader kind $kind")
        }
    }
}
