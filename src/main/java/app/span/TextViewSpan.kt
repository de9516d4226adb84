package app.span

import android.widget.TextView
import java.lang.ref.WeakReference

/** A span that tells a text's drawing code the TextView showing the text (held weakly). */
class TextViewSpan(textView: TextView) {
    @JvmField
    val ref: WeakReference<TextView> = WeakReference(textView)
}
