package io.legado.app.ui.book.source.manage

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.room.util.performBlocking
import app.source.SourceActionContinuation
import app.source.SourceCacheHelper
import app.source.SourceManager
import app.source.SourceUrlHelper
import app.sync.FlagStatement
import base.BaseViewModel
import data.AppDb
import io.legado.app.data.entities.BookSource
import io.legado.app.data.entities.BookSourcePart
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The book source list's work: the stored sources in the chosen sort order, imports (JSON text or
 * a url serving it, read by SourceCacheHelper and stored by SourceManager), switching sources on
 * and off, moving one to the top and deleting.
 */
class BookSourceViewModel(application: Application) : BaseViewModel(application) {
    /** The listed sources, in the order sortMode gives. */
    @JvmField
    val sources = MutableLiveData<List<BookSource>>(emptyList())

    /** One of SourceUrlHelper's SORT_ modes. */
    @JvmField
    var sortMode = SourceUrlHelper.SORT_CUSTOM

    /** Reads the stored sources again in sortMode. */
    fun refresh() {
        val mode = sortMode
        viewModelScope.launch {
            @Suppress("UNCHECKED_CAST")
            val sorted = suspendCoroutineUninterceptedOrReturn<Any?> { SourceUrlHelper.sortSources(mode, it) } as List<BookSource>
            if (mode == sortMode) {
                sources.value = sorted
            }
        }
    }

    /** Imports the sources text holds (or the url it names serves); done gets the count, or 0 and the failure. */
    fun importSource(text: String, done: (Int, Throwable?) -> Unit) {
        viewModelScope.launch {
            val result = try {
                suspendCoroutineUninterceptedOrReturn<Any?> { SourceCacheHelper.importSource(text, it) }
                @Suppress("UNCHECKED_CAST")
                val read = suspendCoroutineUninterceptedOrReturn<Any?> { SourceCacheHelper.getResult(null, it) } as List<BookSource>
                withContext(Dispatchers.IO) { SourceManager.importBookSources(*read.toTypedArray()) }
                Result.success(read.size)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Result.failure(e)
            }
            done(result.getOrDefault(0), result.exceptionOrNull())
        }
    }

    /** Switches the sources with these urls on or off. */
    fun setEnabled(urls: List<String>, enabled: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            val db = AppDb.get().bookSourceDao.db
            for (url in urls) {
                performBlocking(db, false, true, FlagStatement(0, url, enabled))
            }
        }
    }

    /** Moves the sources before every other one; the first given ends up first. */
    fun toTop(sources: List<BookSource>) {
        viewModelScope.launch(Dispatchers.IO) {
            for (source in sources.asReversed()) {
                runAction(source, 2)
            }
        }
    }

    /** Deletes one source (with what is kept for it). */
    fun delete(source: BookSource) {
        viewModelScope.launch(Dispatchers.IO) { runAction(source, 1) }
    }

    /** Deletes the sources (with what is kept for them). */
    fun delete(sources: List<BookSource>) {
        viewModelScope.launch(Dispatchers.IO) { SourceManager.deleteSources(sources) }
    }

    private suspend fun runAction(source: BookSource, action: Int) {
        val part = BookSourcePart(source.bookSourceUrl, source.customOrder, source.lastUpdateTime)
        @Suppress("UNCHECKED_CAST")
        (SourceActionContinuation(part, null, action) as suspend CoroutineScope.() -> Any?).invoke(CoroutineScope(Dispatchers.IO))
    }
}
