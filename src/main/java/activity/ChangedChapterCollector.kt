package activity

import io.legado.app.help.JsExtensions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.Semaphore

/**
 * Kind 0 starts one request per url under a semaphore. Kind 1 (Room's table-version collector, a
 * copy of the library's invalidation-tracker flow) stays in pending/activity/ChangedChapterCollector.kt.
 */
@Suppress("UNCHECKED_CAST")
class ChangedChapterCollector private constructor(
    private val kind: Int,
    private val owner: Any?,
    private val flag: Boolean,
    private val target: Any?,
    private val payload: Any?,
    private val extra: Any?,
) : FlowCollector<Any?> {

    constructor(
        semaphore: Semaphore,
        producer: ProducerScope<Deferred<Any?>>,
        extensions: JsExtensions,
        scope: CoroutineScope,
        flag: Boolean,
    ) : this(0, producer, flag, semaphore, extensions, scope)

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Waits for a free slot, then starts the request and hands its result on
                val semaphore = target as Semaphore
                // Suspends further url collection until a permit is free.
                semaphore.acquire()
                val producer = owner as ProducerScope<Deferred<Any?>>
                // Started in the producer's scope, so a failing request also fails the channel
                // flow.
                val deferred = producer.async {
                    BookActionCoroutine(value, payload as JsExtensions, extra as CoroutineScope, flag).execute(this)
                }
                // Deferreds are sent in url order, which fixes the order results are awaited
                // downstream.
                producer.send(deferred)
            }
            else -> throw IllegalStateException("ChangedChapterCollector kind $kind")
        }
    }
}
