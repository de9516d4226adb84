package app.book.coroutine

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * The flow collected only while [lifecycle] is at least [minState] (restarted, so read again, each
 * time it gets there). [tables] say what is observed (such as "books"); they do not change the flow.
 */
fun <T> lifecycleFlow(flow: Flow<T>, lifecycle: Lifecycle, minState: Lifecycle.State, vararg tables: String): Flow<T> =
    flow.flowWithLifecycle(lifecycle, minState)
