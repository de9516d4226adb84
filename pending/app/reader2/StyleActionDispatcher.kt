package app.reader2

import android.view.View
import androidx.core.view.WindowInsetsCompat
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookshelfBook
import io.legado.app.data.entities.ReadRecordShow
import io.legado.app.help.HighlightStyle
import java.io.IOException
import kotlin.coroutines.CoroutineContext
import utils.bottomInset

/**
 * Two-argument callbacks selected by [kind]: highlight style edits, window inset
 * handlers, name comparators and coroutine context folds. Kind 5 (the paragraph indent) is built
 * in src/main/java under the same name.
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
            0 -> {
                val style = receiver as HighlightStyle
                val bold = arg as Boolean
                style.copy(bold = bold)
            }
            1 -> {
                val view = receiver as View
                val bars = arg as WindowInsetsCompat
                // The bottom inset spans system bars and IME together, so the padding also clears
                // the keyboard when it is shown.
                val p = bars.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime()).bottom
                view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, p)
                // The insets are returned unchanged, so later listeners still see the full bottom
                // inset.
                bars
            }
            2 -> receiver as Boolean
            3 -> (receiver as CoroutineContext).plus(arg as CoroutineContext.Element)
            4 -> (receiver as CoroutineContext).plus(arg as CoroutineContext.Element)
            6 -> {
                val view = receiver as View
                val bars = arg as WindowInsetsCompat
                val p = bars.bottomInset()
                view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, p)
                // Unlike kind 1, the bottom inset applied as padding is removed from the insets
                // passed on, so descendants do not pad for it a second time.
                bars.inset(0, 0, 0, p)
            }
            7 -> throw arg as IOException
            8 -> {
                val left = receiver as Pair<*, *>
                val right = arg as Pair<*, *>
                // compareValues orders a null key before any non-null key.
                compareValues(left.first as Comparable<Any>?, right.first as Comparable<Any>?)
            }
            9 -> (receiver as Int) + 1
            10 -> {
                val left = receiver as ReadRecordShow
                val right = arg as ReadRecordShow
                compareValues(left.bookName, right.bookName)
            }
            11 -> {
                val left = receiver as Book
                val right = arg as Book
                compareValues(left.name, right.name)
            }
            12 -> {
                val left = receiver as Book
                val right = arg as Book
                compareValues(left.author, right.author)
            }
            13 -> {
                val left = receiver as BookshelfBook
                val right = arg as BookshelfBook
                compareValues(left.name, right.name)
            }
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
