/*
 * Runs one of three bottom-bar skin operations chosen by kind, doing the heavy step on the IO
 * dispatcher and then acting on its result back in the calling coroutine. Kind 0 expects a
 * Boolean; on success it signals the "bottomBarSkin" event channel and swaps the activity's
 * importJob for a fresh reload. Kind 1 expects bytes, which it hands to the activity's export
 * launcher. Any other kind expects a file, which it opens as a zip. Each failed result shows the
 * same invalid-skin toast.
 */
package app.bottombar

import app.autotask.AutoTaskSuspendAction
import app.book.coroutine.BatchDelayReporter
import app.book.coroutine.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.shp.novelassistant.R
import skin.SkinExportRequest
import skin.SkinReloadJob
import io.legado.app.ui.config.BottomBarSkinActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class BottomBarSkinJob(
    private val activity: BottomBarSkinActivity,
    private val skinName: String,
    private val kind: Int
) {
    /**
     * Must be called from a coroutine; only the withContext blocks run on IO, and the activity
     * calls after them run in the caller's context.
     */
    suspend operator fun invoke() {
        val work = Dispatchers.IO
        when (kind) {
            0 -> {
                // The cast assumes the action yields a Boolean for code 13; any other type throws
                // ClassCastException.
                val ok = (withContext(
                    work,
                    AutoTaskSuspendAction(this@BottomBarSkinJob.skinName, null, 13)
                )) as Boolean
                if (ok) {
                    LiveEventBus.get<String>("bottomBarSkin").post("")
                    val importJob = this@BottomBarSkinJob.activity.importJob
                    // Cancelling first asks any earlier reload to stop before its reference is
                    // overwritten and lost.
                    importJob?.cancel(null)
                    // lifecycleScope cancels the reload when the activity is destroyed.
                    this@BottomBarSkinJob.activity.importJob = this@BottomBarSkinJob.activity.lifecycleScope.launch(
                        block = SkinReloadJob(this@BottomBarSkinJob.activity, null, 15)
                    )
                } else {
                    ToastUtils.showToast(
                        this@BottomBarSkinJob.activity,
                        R.string.bottom_bar_skin_invalid
                    )
                }
            }
            1 -> {
                val data = (withContext(
                    work,
                    AutoTaskSuspendAction(this@BottomBarSkinJob.skinName, null, 14)
                )) as Result<ByteArray>
                // getOrNull maps a failed Result to null, so failure and missing data share the
                // toast branch.
                val bytes = data.getOrNull()
                if (bytes == null) {
                    ToastUtils.showToast(
                        this@BottomBarSkinJob.activity,
                        R.string.bottom_bar_skin_invalid
                    )
                } else {
                    this@BottomBarSkinJob.activity.exportLauncher.launch(
                        SkinExportRequest(
                            skinName = this@BottomBarSkinJob.skinName,
                            kind = 14,
                            data = bytes
                        )
                    )
                }
            }
            else -> {
                // Every kind other than 0 or 1 lands here, for example 2 or -1.
                val result = (withContext(
                    work,
                    AutoTaskSuspendAction(this@BottomBarSkinJob.skinName, null, 16)
                )) as Result<File>
                val file = result.getOrNull()
                if (file == null) {
                    ToastUtils.showToast(
                        this@BottomBarSkinJob.activity,
                        R.string.bottom_bar_skin_invalid
                    )
                } else {
                    BatchDelayReporter.openFile(this@BottomBarSkinJob.activity, file, "application/zip")
                }
            }
        }
    }
}
