/*
 * Launches the debug or login screen for a source once the activity is at least resumed; variant 0
 * picks debug and any other value picks login.
 */
package app.booksource.edit

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.withStateAtLeast
import io.legado.app.ui.book.source.edit.JsSourceEditActivity

class EditorPanelOpener(
    private val variant: Int,
    private val activity: JsSourceEditActivity,
    private val sourceKey: String
) {
    suspend fun open() {
        // The launcher is only started once the activity has reached RESUMED
        activity.lifecycle.withStateAtLeast(Lifecycle.State.RESUMED) {
            if (variant == 0) {
                // The state moves from ready to open before launching, so a repeat call while
                // already open launches nothing.
                if (activity.editState == EditState.DEBUG_READY) {
                    activity.editState = EditState.DEBUG_OPEN
                    activity.debugLauncher.launch(IntentExtraSetter(sourceKey, 0))
                }
            } else if (activity.editState == EditState.LOGIN_READY) {
                activity.editState = EditState.LOGIN_OPEN
                activity.loginLauncher.launch(IntentExtraSetter(sourceKey, 1))
            }
        }
    }
}
