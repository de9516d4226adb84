/*
 * Packs several unrelated two-argument callbacks into one function object; kind picks how receiver
 * and arg are cast and used: style edits, window inset padding, a paragraph-indent setter and
 * comparators for sorting. Every branch casts its inputs unchecked, so a caller must pass the
 * types its kind expects or get ClassCastException. The comparator kinds return compareValues'
 * result, with a null ordered before any value.
 */
package app.reader2

import android.view.View
import androidx.core.view.WindowInsetsCompat
import app.book.coroutine.bottomInset
import com.jeremyliao.liveeventbus.LiveEventBus
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookshelfBook
import io.legado.app.data.entities.ReadRecordShow
import io.legado.app.help.HighlightStyle
import io.legado.app.help.config.ReadBookConfig
import java.io.IOException
import kotlin.coroutines.CoroutineContext

/**
 * Two-argument callbacks selected by [kind]: highlight style edits, window inset handlers, the
 * reading style's paragraph indent (5) and name comparators. The coroutine context folds (14 and
 * up) wait in pending/app/reader2/StyleActionDispatcher.kt; a kind not handled here throws
 * IllegalStateException.
 */
class StyleActionDispatcher(
    val kind: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(
        receiver: Any?,
        arg: Any?,
    ): Any? =
        when (kind) {
            // Returns a copy of the style with only the bold flag changed.
            0 -> {
                val style = receiver as HighlightStyle
                val bold = arg as Boolean
                style.copy(bold = bold)
            }
            // Pads the view's bottom by the larger combined system-bar and keyboard inset, and
            // returns the insets unchanged so children still see them.
            1 -> {
                val view = receiver as View
                val bars = arg as WindowInsetsCompat
                val p = bars.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime()).bottom
                view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, p)
                bars
            }
            2 -> receiver as Boolean
            3 -> (receiver as CoroutineContext).plus(arg as CoroutineContext.Element)
            4 -> (receiver as CoroutineContext).plus(arg as CoroutineContext.Element)
            5 -> {
                val value = arg as Int
                // Repeats the escaped indent character value times, so 2 gives a two-character
                // indent, then posts a config update.
                ReadBookConfig.paragraphIndent = "\u3000".repeat(value)
                LiveEventBus.get<Any>("upConfig").post(arrayListOf(8, 5))
                Unit
            }
            // Unlike kind 1, returns insets reduced at the bottom by the padding just applied, so
            // children do not pad for it again.
            6 -> {
                val view = receiver as View
                val bars = arg as WindowInsetsCompat
                val p = bottomInset(bars)
                view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, p)
                bars.inset(0, 0, 0, p)
            }
            // Rethrows the IOException passed as arg; it never returns.
            7 -> throw arg as IOException
            8 -> {
                val left = receiver as Pair<*, *>
                val right = arg as Pair<*, *>
                // Orders pairs by their first element only.
                compareValues(left.first as Comparable<Any>?, right.first as Comparable<Any>?)
            }
            // Increments a counter passed as receiver; arg is ignored.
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
            else -> throw IllegalStateException("StyleActionDispatcher kind $kind")
        }
}
