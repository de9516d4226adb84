package app.book.source

import android.view.View
import android.view.ViewGroup

/**
 * The app's helpers that R8 merged into this utility class: the view lookup of the view-binding
 * hub. The rest (MP4 atom scan, EC math, hashes, stream copy, source helpers ...) waits in
 * pending/app/book/source/BookSourceHelper.kt.
 */
abstract class BookSourceHelper {

    companion object {

        @JvmStatic
        fun findViewRecursive(mView: View, id: Int): View? {
            if (mView is ViewGroup) {
                for (i in 0 until mView.childCount) {
                    val childAt = mView.getChildAt(i)
                    val v = childAt.findViewById<View>(id)
                    if (v != null) {
                        return v
                    }
                }
            }
            return null
        }
    }
}
