package app.skin

import activity.SkinFileUtils
import app.bottombar.TaskCoroutine
import android.graphics.Bitmap
import android.os.Bundle
import io.legado.app.ui.config.BottomBarSkinAssignActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.coroutines.Continuation

/**
 * Loads the assign screen: the staged images with their previews (decoded on IO to the screen's
 * thumbnail size, TaskCoroutine 1) and, when the name field is empty, the name. Both come from
 * [savedState] (the screen's saved bundle, or its extras at first start), falling back to the
 * screen's own values.
 * The completion argument is the launch's, unused here.
 */
@Suppress("UNCHECKED_CAST")
class SkinAssignLoadLambda(
    private val activity: BottomBarSkinAssignActivity,
    private val savedState: Bundle?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val sessionId = savedState?.getString("sessionId") ?: activity.sessionId
        val previews = withContext(Dispatchers.IO) {
            val staged = SkinFileUtils.stagedFile(sessionId)
            val images = if (staged == null) emptyList() else SkinFileUtils.listImages(staged)
            TaskCoroutine(images, activity, null, 1).invoke(this) as Map<File, Bitmap>
        }
        activity.showPreviews(previews)
        if (activity.nameView.text.isNullOrBlank()) {
            activity.nameView.setText(savedState?.getString("name") ?: activity.skinName)
        }
    }
}
