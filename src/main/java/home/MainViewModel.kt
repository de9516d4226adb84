package home

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.log.AppLog
import app.task2.BookUtils
import base.BaseViewModel
import book.update.BookUpdateTask
import config.AppConfig
import data.appDb
import io.legado.app.data.entities.Book
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlin.jvm.internal.Ref
import webbook.WebBook

/**
 * The main screen's model: updates the catalogs of the shelf's books from their sources (several at
 * a time), each written back by BookUpdateTask; the shelf shows the new chapters as unread. The
 * shelf's group pages share one view pool per layout kind (lists, grids).
 */
class MainViewModel(application: Application) : BaseViewModel(application) {
    /** The urls of the books being updated. */
    val updatingBooks = MutableLiveData<Set<String>>(emptySet())

    /** Row views of the list layouts, shared by the group pages. */
    val listPool = RecyclerView.RecycledViewPool()

    /** Row views of the grid layouts, shared by the group pages. */
    val gridPool = RecyclerView.RecycledViewPool()

    private var upTocJob: Job? = null

    /** Posts the books being updated again so that their observers redraw; reset posts a fresh copy. */
    fun postUpBooksLiveData(reset: Boolean) {
        val books = updatingBooks.value.orEmpty()
        updatingBooks.postValue(if (reset) books.toSet() else books)
    }

    /** Stops a running update of the catalogs. */
    fun stopUpToc() {
        upTocJob?.cancel()
        updatingBooks.postValue(emptySet())
    }

    /** Updates every shelf book that may be updated and has a source. */
    fun upAllBookToc() {
        upTocJob = viewModelScope.launch(Dispatchers.IO) {
            val books = appDb.bookDao.getAll().filter { it.canUpdate && !BookUtils.isLocal(it) && !BookUtils.hasType(it, 1024) }
            upToc(books)
        }
    }

    private suspend fun upToc(books: List<Book>) {
        val semaphore = Semaphore(AppConfig.threadCount)
        updatingBooks.postValue(books.map { it.bookUrl }.toSet())
        books.map { book ->
            viewModelScope.async(Dispatchers.IO) {
                semaphore.withPermit {
                    val source = appDb.bookSourceDao.getBookSource(book.origin) ?: return@withPermit
                    try {
                        val fetched = book.copy()
                        val chapters = WebBook.getChapterList(source, fetched)
                        BookUpdateTask(book.bookUrl, source, false, fetched, chapters, Ref.ObjectRef(), Ref.BooleanRef()).run()
                    } catch (e: Exception) {
                        AppLog.put("${book.name}: ${e.localizedMessage}", e)
                    }
                    updatingBooks.postValue(updatingBooks.value.orEmpty() - book.bookUrl)
                }
            }
        }.awaitAll()
        updatingBooks.postValue(emptySet())
    }
}
