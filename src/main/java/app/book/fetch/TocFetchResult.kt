package app.book.fetch

import data.AppDb
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookChapter
import io.legado.app.data.entities.BookSource
import io.legado.app.data.entities.SearchBook
import io.legado.app.exception.NoStackTraceException
import kotlin.coroutines.cancellation.CancellationException
import webbook.WebBook

/** The table of contents of the book picked on another source: read, or the error. */
sealed interface TocFetchResult {
    companion object {
        /**
         * Reads the picked book's detail page (unless read before) and its chapters on its source,
         * and hands the result to the view model once (tocEvent).
         */
        suspend fun load(viewModel: BaseReaderViewModel, searchBook: SearchBook, closeDialog: Boolean) {
            val result = try {
                read(searchBook, closeDialog)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                TocFetchError(e)
            }
            viewModel.tocEvent.postValue(SingleUseValue(result))
        }

        /** The picked book's detail page (unless read before) and chapters read on its source; fails with the step that failed. */
        suspend fun read(searchBook: SearchBook, closeDialog: Boolean): TocFetchSuccess {
            val source = AppDb.get().bookSourceDao.getBookSource(searchBook.origin)
                ?: throw NoStackTraceException("书源不存在")
            val book = WebBook.loadBookDetail(source, searchBook.toBook(), false, true).getOrThrow()
            return TocFetchSuccess(searchBook, source, book, WebBook.getChapterList(source, book), closeDialog)
        }
    }
}

/** The picked book (payload, as found), its source, the book read from it and its chapters. */
class TocFetchSuccess(
    @JvmField val payload: SearchBook,
    @JvmField val source: BookSource,
    @JvmField val book: Book,
    @JvmField val toc: List<BookChapter>,
    @JvmField val closeDialog: Boolean
) : TocFetchResult

class TocFetchError(@JvmField val error: Throwable) : TocFetchResult
