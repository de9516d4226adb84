@file:JvmName("ViewExtensions")

package utils

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.book.coroutine.ColorEdgeEffectFactory
import app.book.coroutine.ToastUtils

// Small view and text helpers, called as extensions from Kotlin and as ViewExtensions.x(view) from Java.

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

/** Shown when visible is true, otherwise gone. */
fun View.visible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** The list's overscroll glow takes color. */
fun RecyclerView.setEdgeEffectColor(color: Int) {
    edgeEffectFactory = ColorEdgeEffectFactory(color)
}

/** True when the text is a JSON object or array. */
fun String?.isJson(): Boolean = ToastUtils.isJson(this)
