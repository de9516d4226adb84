package vk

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
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Runs a search of a key over the callback's sources, several at a time (threadCount): each
 * source's books are saved (SearchBookSaver) and merged into results, one entry per name and
 * author with the sources that found it, the books found by more sources first
 * (SearchBookComparator 0). The callback hears the results after each source, the progress, and
 * the end.
 */
class Coordinator(private val scope: CoroutineScope, @JvmField val callback: SearchCallback) : SearchHost {
    @JvmField
    val results: MutableList<SearchBook> = ArrayList()

    override val activeRequests: MutableSet<SearchRequest> = ConcurrentHashMap.newKeySet()
    private var job: Job? = null
    private var searchId = 0L
    private var sourceCount = 0
    private val doneCount = AtomicInteger()

    @OptIn(ExperimentalCoroutinesApi::class)
    fun search(key: String) {
        stop()
        results.clear()
        val request = SearchRequest(++searchId, key)
        activeRequests.add(request)
        job = scope.launch(Dispatchers.IO) {
            val sources = callback.getScope().getSources()
            sourceCount = sources.size
            doneCount.set(0)
            try {
                sources.asFlow().flatMapMerge(AppConfig.threadCount) { source ->
                    flow<Any?> { SearchSourceHandler(this, key).searchSource(source) }
                }.collect { books -> SearchTaskHandler(this@Coordinator, request).search(books) }
            } finally {
                if (activeRequests.remove(request)) {
                    withContext(kotlinx.coroutines.NonCancellable + Dispatchers.Main) {
                        callback.onStateChanged(results.isEmpty(), false)
                        callback.onFinish()
                    }
                }
            }
        }
    }

    /** A source has answered (with or without books). */
    fun sourceDone() {
        callback.onProgress(doneCount.incrementAndGet(), sourceCount)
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

    /** Ends the running search; its results stay. */
    fun stop() {
        activeRequests.clear()
        job?.cancel()
        job = null
    }
}
