package textdialog

import android.text.method.LinkMovementMethod

/** A step of a text dialog, picked by kind: 2 (the rendered text is shown) makes its links clickable. */
class TextDialogAction(private val dialog: TextDialog, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            2 -> dialog.binding.textView.movementMethod = LinkMovementMethod.getInstance()
            else -> throw IllegalStateException("TextDialogAction kind $kind")
        }
    }
}
