/*
 * Acts as a callback from a view and its window insets to insets: it shifts the bottom spacing of
 * the stored view rather than the v argument, and returns the insets unchanged.
 */
package app.book.coroutine

import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat

/**
 * Applies the bottom inset plus [pddingEnd] to [view]: as bottom padding when
 * [toolbarHeight] is 0, otherwise as bottom margin.
 */
class ViewInsetUpdater(
    private val view: View,
    private val pddingEnd: Int,
    private val toolbarHeight: Int
) : (View, WindowInsetsCompat) -> WindowInsetsCompat {

    override fun invoke(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (toolbarHeight) {
            0 -> {
                val bottom = bottomInset(insets) + pddingEnd
                view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottom)
            }
            else -> {
                // With a bottom inset of 48 and pddingEnd of 16, the margin becomes 64; the cast
                // throws if the view's layout params lack margins.
                val params = view.layoutParams as ViewGroup.MarginLayoutParams
                params.bottomMargin = bottomInset(insets) + pddingEnd
                view.layoutParams = params
            }
        }
        return insets
    }

}
