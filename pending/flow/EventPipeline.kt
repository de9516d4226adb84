/*
 * Forwards timed events from a flow to a dispatcher, collecting them in a coroutine launched at
 * construction. Items timed before startTime are only logged, and open, close and reset events go
 * straight through. Keyed events go through only if the map in b holds a time for their target key
 * that is not later than the event's. b is a volatile persistent map set up for atomic swapping
 * through stateUpdater.
 */
package flow

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlinx.collections.immutable.PersistentMap
import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import model.CloseEvent
import model.KeyedEvent
import model.OpenEvent
import model.ResetEvent

class EventPipeline(
    dispatcher: EventDispatcher,
    scope: CoroutineScope,
    source: Flow<TimedEvent>,
    startTime: Long,
) {

    private companion object {
        private val stateUpdater: AtomicReferenceFieldUpdater<EventPipeline, Any> =
            AtomicReferenceFieldUpdater.newUpdater(EventPipeline::class.java, Any::class.java, "b")
    }

    @Volatile
    private var b: Any = persistentHashMapOf<Any?, Long>()

    /**
     * The log tag is LogTag's class name cut just before the first listed suffix found in it, or
     * the whole name if none occurs.
     */
    private val events: vf.a_2 = vf.e_2.a
        .a((LogTag::class.java.name.let { name ->
            wf.b_2.a.firstNotNullOfOrNull { suffix ->
                name.indexOf(suffix).takeIf { it != -1 }
            }?.let { name.substring(0, it) } ?: name
        }))
    private val scope: Job
    init {
        events.f { "Listening from $startTime for $dispatcher" }
        this.scope = scope.launch {
            source.collect { drainUntil(it, dispatcher, startTime) }
        }
    }

    /**
     * Items are handled one at a time in collection order, so a suspending dispatch delays later
     * items. With startTime 100, an item at 90 is ignored. A keyed event at 110 whose key maps to
     * 120 is dropped, one at 130 is dispatched, and one whose key has no entry is skipped without
     * a log line.
     */
    private suspend fun drainUntil(item: TimedEvent, dispatcher: EventDispatcher, startTime: Long) {
        when {
            item.time >= startTime -> {
                val event = item.event
                when (event) {
                    is OpenEvent, is CloseEvent, is ResetEvent -> {
                        events.f { "Forwarding to $dispatcher" }
                        dispatcher.dispatch(event)
                    }

                    is KeyedEvent -> {
                        (b as PersistentMap<Any?, Long>)[event.target.key]?.let { since ->
                            if (item.time >= since) {
                                events.f { "Dispatching $event to $dispatcher" }
                                dispatcher.dispatch(event)
                            } else events.f { "Dropping $event, older than $since" }
                        }
                    }

                    else -> events.l { "Unhandled event $event" }
                }
            }

            else -> events.f { "Ignoring $item, before $startTime" }
        }
    }
}
