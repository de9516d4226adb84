package app.reader2

import kotlin.coroutines.CoroutineContext

/**
 * Two-argument callbacks selected by [kind]: coroutine context folds over kotlinx.coroutines'
 * thread-context elements. Kinds 0-13 (highlight style, window insets, paragraph indent,
 * comparators) are built in src/main/java under the same name.
 */
class StyleActionDispatcher(
    val kind: Int,
) : (Any?, Any?) -> Any? {
    /**
     * Every branch casts its arguments without checks, so a kind paired with the wrong argument
     * types throws ClassCastException.
     */
    override fun invoke(
        receiver: Any?,
        arg: Any?,
    ): Any? =
        when (kind) {
            14 -> {
                // counts thread-context elements; a zero count keeps the element itself
                val e = arg as CoroutineContext.Element
                if (e is yq.t_2<*>) {
                    // A receiver that is not an Int counts as 1.
                    val count = receiver as? Int ?: 1
                    if (count == 0) e else count + 1
                } else {
                    receiver
                }
            }
            15 -> {
                val found = receiver as yq.t_2<*>?
                val e = arg as CoroutineContext.Element
                when {
                    // The first match is kept, and later matching elements never replace it.
                    found != null -> found
                    e is yq.t_2<*> -> e
                    else -> null
                }
            }
            else -> {
                val state = receiver as yq.w_2
                val element = arg as CoroutineContext.Element
                if (element is yq.t_2<*>) {
                    // The element's previous value goes into slot state.d before c_2 is installed,
                    // and the index then advances. Both arrays need a slot for every matching
                    // element, or the write throws ArrayIndexOutOfBoundsException.
                    val prev = element.d.get()
                    element.d.set(element.c_2)
                    state.b[state.d] = prev
                    state.c[state.d++] = element
                }
                state
            }
        }
}
