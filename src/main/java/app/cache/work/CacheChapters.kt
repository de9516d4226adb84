package app.cache.work

import app.lambda.ReadBookController
import app.web.ContentFetcher
import data.appDb
import io.legado.app.data.entities.Book
import kotlinx.coroutines.ensureActive
import kotlin.coroutines.coroutineContext

/**
 * Caches the chapters of book from index start to end (both included) for reading offline: the
 * text of each chapter not cached yet (volume headings left out) is fetched from the book's source
 * and kept, one chapter after another; progress gets the number cached so far. Returns how many
 * were cached. A book whose source is not stored caches nothing and fails.
 */
suspend fun cacheChapters(book: Book, start: Int, end: Int, progress: (Int) -> Unit): Int {
    val source = appDb.bookSourceDao.getBookSource(book.origin)
        ?: throw IllegalStateException("No book source ${book.origin}")
    var cached = 0
    for (chapter in appDb.chapterDao.getChapterList(book.bookUrl)) {
        coroutineContext.ensureActive()
        if (chapter.index < start || chapter.index > end || chapter.isVolume
            || ReadBookController.chapterFile(book, chapter).isFile) {
            continue
        }
        ContentFetcher.getContent(source, book, chapter, null, true)
        cached++
        progress(cached)
    }
    return cached
}
