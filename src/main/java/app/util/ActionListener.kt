package app.util

import android.content.Context
import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import app.book.coroutine.BookCoroutine
import app.bottombar.BottomBarSkinJob
import io.legado.app.ui.config.BottomBarSkinActivity
import kotlinx.coroutines.launch

/**
 * Row choice of a list dialog about one named item; [kind] picks the list. Kind 6 is the skin
 * screen's menu for an installed skin (rows: edit, export, share, delete).
 */
class ActionListener(
    private val context: Context,
    private val kind: Int,
    private val name: String
) : (DialogInterface, Int) -> Unit {

    override fun invoke(dialog: DialogInterface, which: Int) {
        when (kind) {
            6 -> onSkinAction(context as BottomBarSkinActivity, which)
            else -> throw IllegalStateException("ActionListener kind $kind")
        }
    }

    private fun onSkinAction(activity: BottomBarSkinActivity, which: Int) {
        activity.lifecycleScope.launch {
            when (which) {
                // Edit stages a copy of the skin and opens the assign screen on it.
                0 -> BookCoroutine(6, name, null, null, activity).invoke(this)
                // BottomBarSkinJob kinds: 1 exports the zip, 2 shares it, 0 deletes the skin.
                1 -> BottomBarSkinJob(activity, name, 1).invoke()
                2 -> BottomBarSkinJob(activity, name, 2).invoke()
                3 -> BottomBarSkinJob(activity, name, 0).invoke()
            }
        }
    }
}
