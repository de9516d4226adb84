package home

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.task2.BookUtils
import base.BaseViewModel
import book.update.TaskQueueManager
import data.appDb
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The main screen's model: updates the catalogs of the shelf's books from their sources through the
 * update queue (book.update.TaskQueueManager: several at a time, each written back by
 * BookUpdateTask); the shelf shows the new chapters as unread. The
 * shelf's group pages share one view pool per layout kind (lists, grids).
 */
class MainViewModel(application: Application) : BaseViewModel(application) {
    /** The urls of the books being updated. */
    val updatingBooks = MutableLiveData<Set<String>>(emptySet())

    /** The set itself: each change from the update queue's threads is made here in turn and a copy is posted. */
    private val updating = HashSet<String>()

    private fun changeUpdating(change: MutableSet<String>.() -> Unit) = synchronized(updating) {
        updating.change()
        updatingBooks.postValue(updating.toSet())
    }

    /** Row views of the list layouts, shared by the group pages. */
    val listPool = RecyclerView.RecycledViewPool()

    /** Row views of the grid layouts, shared by the group pages. */
    val gridPool = RecyclerView.RecycledViewPool()

    private var upTocJob: Job? = null

    /** Posts the books being updated again so that their observers redraw; each post is a fresh copy. */
    fun postUpBooksLiveData(reset: Boolean) {
        updatingBooks.postValue(synchronized(updating) { updating.toSet() })
    }

    /** Stops a running update of the catalogs. */
    fun stopUpToc() {
        upTocJob?.cancel()
        TaskQueueManager.stop()
        changeUpdating { clear() }
    }

    /** Queues every shelf book that may be updated and has a source in the update queue. */
    fun upAllBookToc() {
        upTocJob = viewModelScope.launch(Dispatchers.IO) {
            val books = appDb.bookDao.getAll().filter { it.canUpdate && !BookUtils.isLocal(it) && !BookUtils.hasType(it, 1024) }
            changeUpdating { addAll(books.map { it.bookUrl }) }
            TaskQueueManager.onTaskDone = { url -> changeUpdating { remove(url) } }
            TaskQueueManager.add(books)
        }
    }
}
