package ui

import app.book.coroutine.ToastUtils
import base.BaseDialogFragment
import com.shp.novelassistant.R
import kotlinx.coroutines.CoroutineScope

/**
 * Main-thread end of a voice preview (SpeakCoroutine.kt) of the character voice dialog (the voice
 * options dialog's is the first commit's VoicePreviewLambda). It acts only while myReq is still the
 * dialog's current preview request, so a cancelled or newer preview is left alone. With showToast
 * it reports that the preview failed; without it the preview is finished: the job is dropped, the
 * preview button reset and read-aloud paused for the preview resumed.
 */
class PreviewVoiceCoroutine private constructor(
    private val myReq: Long,
    private val dialog: BaseDialogFragment,
    private val showToast: Boolean
) : suspend (CoroutineScope) -> Unit {

    constructor(myReq: Long, dialog: KokoroCharacterVoiceDialog, showToast: Boolean) :
        this(myReq, dialog as BaseDialogFragment, showToast)

    override suspend fun invoke(scope: CoroutineScope) {
        val current = when (dialog) {
            is KokoroCharacterVoiceDialog -> myReq == dialog.previewToken
            else -> false
        }
        if (!current) return
        if (showToast) {
            if (dialog.isAdded) {
                ToastUtils.showToast(R.string.kokoro_voice_preview_failed, dialog)
            }
            return
        }
        when (dialog) {
            is KokoroCharacterVoiceDialog -> {
                dialog.previewJob = null
                // The binding needs the dialog's view, which is gone once it is detached.
                if (dialog.isAdded && dialog.view != null) {
                    dialog.setPreviewing(false)
                }
                dialog.playPendingPreview()
            }
        }
    }
}
