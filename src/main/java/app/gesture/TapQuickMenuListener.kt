package app.gesture

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import app.reader2.ReviewDialog

/**
 * Touches on a view, by kind. Kind 2: the review dialog's header is dragged to make the dialog
 * taller or lower (its height follows the finger from the screen's bottom); a tap still clicks.
 */
class TapQuickMenuListener(private val dialog: ReviewDialog, private val kind: Int) : View.OnTouchListener {
    private var downY = 0f
    private var moved = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        check(kind == 2) { "TapQuickMenuListener kind $kind" }
        val screenHeight = v.resources.displayMetrics.heightPixels
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = event.rawY
                moved = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (moved || kotlin.math.abs(event.rawY - downY) > v.height / 2f) {
                    moved = true
                    if (screenHeight > 0) dialog.setHeightRatio((screenHeight - event.rawY) / screenHeight)
                    return true
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (moved) return true
        }
        return false
    }
}
