package lookup

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Values bound to a coroutine scope: a coroutine started with a ScopedLookup in its context (and
 * those it starts) looks its keys up there.
 */
class ScopedLookup(private val values: Map<String, Any?>) : AbstractCoroutineContextElement(ScopedLookup) {
    companion object Key : CoroutineContext.Key<ScopedLookup> {
        /** The value of key in context's ScopedLookup; null when the context holds none or not the key. */
        @JvmStatic
        fun lookup(key: String, context: CoroutineContext): Any? = context[ScopedLookup]?.values?.get(key)
    }
}
