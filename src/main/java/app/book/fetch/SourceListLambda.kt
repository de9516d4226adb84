/*
 * Drives the reader's source list in two modes. Variant 0 combines the search key with filtered
 * groups, queries sources and shows each result. Any other variant fills the shared source list
 * and pushes it into a producer channel, resending it on every change until the channel closes.
 */
package app.book.fetch

import config.AppConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

internal class SourceListLambda(
    private val variant: Int,
    private val owner: BaseReaderViewModel,
) {
    suspend fun invoke(value: Any?) {
        when (variant) {
            0 -> {
                val scope = value as CoroutineScope
                val groups = flow { owner.emitGroups(this) }
                    .map { owner.filterGroup(it) }
                // buffer(0) gives capacity 0, so each query result waits until it is taken
                // downstream.
                val sources = combine(owner.searchKeyFlow, groups) { key, group ->
                    owner.querySources(key, group)
                }.buffer(0)
                // catch ends collection silently on upstream errors, and collect suspends until
                // the flow completes.
                flow { owner.emitSources(this, sources) }
                    .onEach { owner.showSources(scope, it) }
                    .catch { }
                    .collect()
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val producer = value as ProducerScope<Any?>
                val list = owner.sourceList
                // The callback is registered before loading, so changes made during the load are
                // also sent. Each send wraps the same list object in a new array.
                owner.sourceChangeCallback = { producer.trySend(arrayOf(list)) }
                val loaded = owner.loadSources()
                list.clear()
                list.addAll(loaded)
                producer.trySend(arrayOf(list))
                if (list.isEmpty()) {
                    owner.showEmpty()
                } else if (AppConfig.autoRefresh()) {
                    owner.search(owner.lastQuery.get(), true)
                }
                // Suspends until the channel closes, then unregisters the callback.
                producer.awaitClose { owner.sourceChangeCallback = null }
            }
        }
    }
}
