package vk

import app.codeeditor.CodeEditPairFunction
import app.search.SearchHost
import app.search.SearchRequest
import config.AppConfig
import io.legado.app.data.entities.SearchBook
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref

/**
 * Runs a search of a key over the callback's sources, several at a time (threadCount): each
 * source's books are saved (SearchBookSaver) and merged into results, one entry per name and
 * author with the sources that found it, the books found by more sources first
 * (SearchBookComparator 0). The callback hears the results after each source, the progress (a
 * BoundedCounter over the sources), and the end (CompletionNotifier: whether results are empty and
 * whether any source gave books, or the failure; nothing for a search stopped or replaced).
 */
class Coordinator(private val scope: CoroutineScope, @JvmField val callback: SearchCallback) : SearchHost {
    @JvmField
    val results: MutableList<SearchBook> = ArrayList()

    override val activeRequests: MutableSet<SearchRequest> = ConcurrentHashMap.newKeySet()
    private var job: Job? = null
    private var searchId = 0L

    /** The running search's progress counter; cleared when the search has ended. */
    @JvmField
    val activeCounter = AtomicReference<BoundedCounter?>()

    @OptIn(ExperimentalCoroutinesApi::class)
    fun search(key: String) {
        stop()
        results.clear()
        val request = SearchRequest(++searchId, key)
        activeRequests.add(request)
        job = scope.launch(Dispatchers.IO) {
            val sources = callback.getScope().getSources()
            val counter = BoundedCounter(sources.size, CodeEditPairFunction(2, callback, SearchCallback::class.java, "onProgress", "onProgress(II)V", 0, 0, 6))
            counter.started = true
            activeCounter.set(counter)
            val hasBooks = Ref.BooleanRef()
            var error: Throwable? = null
            try {
                sources.asFlow().flatMapMerge(AppConfig.threadCount) { source ->
                    flow<Any?> { SearchSourceHandler(this, key).searchSource(source) }
                }.collect { books ->
                    if ((books as List<*>).isNotEmpty()) hasBooks.element = true
                    SearchTaskHandler(this@Coordinator, request).search(books)
                }
            } catch (e: Throwable) {
                error = e
                throw e
            } finally {
                activeRequests.remove(request)
                val context = coroutineContext
                withContext(kotlinx.coroutines.NonCancellable + Dispatchers.Main) {
                    CompletionNotifier(error, counter, context, this@Coordinator, hasBooks).invoke()
                    if (error == null) callback.onFinish()
                }
            }
        }
    }

    /** A source has answered (with or without books). */
    fun sourceDone() {
        activeCounter.get()?.advance()
    }

    override fun onResults(request: SearchRequest, books: List<SearchBook>) {
        for (book in books) {
            val same = results.firstOrNull { it.name == book.name && it.author == book.author }
            if (same == null) {
                results.add(book)
            } else {
                same.origins.add(book.origin)
            }
        }
        results.sortWith(SearchBookComparator(0))
        callback.onSearchResults(ArrayList(results))
    }

    /** The session bound last (its id and key); null after a reset. */
    @JvmField
    val state = MutableStateFlow<Pair<Long, String>?>(null)

    /** Ends the running search and drops its results. */
    fun reset() {
        stop()
        results.clear()
    }

    /** Binds the session's key: the key is searched, and the session is the state. */
    fun bind(sessionId: Long, key: String) {
        state.value = Pair(sessionId, key)
        search(key)
    }

    /** Ends the running search; its results stay. */
    fun stop() {
        activeRequests.clear()
        job?.cancel()
        job = null
    }
}
