package app.book.coroutine

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import utils.gone as hide
import utils.visible as show

/** Hides the view (GONE). */
fun gone(view: View) = view.hide()

/** Shows the view (VISIBLE). */
fun visible(view: View) = view.show()

/** This many dp in pixels. */
val Float.dp: Float
    get() = BatchDelayReporter.dpToPx(this)

/** The colour of a resource, for the context's theme. */
fun Context.getColorCompat(id: Int): Int = ContextCompat.getColor(this, id)
