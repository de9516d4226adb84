package app.span

import android.text.Layout
import java.lang.ref.WeakReference

/** A span that tells a text's drawing code the Layout the text is laid out in (held weakly). */
class LayoutSpan(layout: Layout) {
    @JvmField
    val ref: WeakReference<Layout> = WeakReference(layout)
}
