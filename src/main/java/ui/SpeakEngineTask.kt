package ui

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Deletes an installed offline model after the user confirmed it in the speak engine dialog
 * (deleteTtsModel): kind 0 the fast VITS model, 1 the Kokoro model.
 */
class SpeakEngineTask(
    private val dialog: SpeakEngineDialog,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        dialog.deleteTtsModel(scope, kind)
    }
}
