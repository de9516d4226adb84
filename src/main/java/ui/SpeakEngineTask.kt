package ui

import androidx.preference.PreferenceManager
import app.book.coroutine.JsonUtils
import app.book.coroutine.ToastUtils
import app.lambda.CurrentBook
import com.shp.novelassistant.R
import dialogs.EngineEntry
import dialogue.KokoroModelFiles
import dialogue.ModelFileScanner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Deletes an installed offline model after the user confirmed it in the speak engine dialog:
 * kind 0 the fast VITS model, 1 the Kokoro model. A setting that named the model falls back to
 * the system engine, the model's row is refreshed, and a toast tells the outcome.
 */
class SpeakEngineTask(
    private val dialog: SpeakEngineDialog,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val fastVits = kind == 0
        val engineId = if (fastVits) CurrentBook.FAST_VITS_OFFLINE else CurrentBook.KOKORO_OFFLINE
        val context = dialog.requireContext()
        val modelDir = if (fastVits) ModelFileScanner.modelDir(context) else KokoroModelFiles.modelDir(context)
        val deleted = withContext(Dispatchers.IO) { modelDir.deleteRecursively() }
        if (!deleted) {
            ToastUtils.toastOnUi(if (fastVits) R.string.fast_vits_model_delete_busy else R.string.kokoro_model_delete_busy, dialog)
            return
        }
        val systemTts = JsonUtils.compactMapper().toJson(EngineEntry("", dialog.getString(R.string.system_tts)))
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        if (preferences.getString(CurrentBook.PREF_TTS_ENGINE, null) == engineId) {
            preferences.edit().putString(CurrentBook.PREF_TTS_ENGINE, systemTts).apply()
            CurrentBook.prepare()
        }
        if (dialog.selectedModel == engineId) dialog.onModelSelected(systemTts)
        if (fastVits) {
            dialog.fastVitsBinding?.let { dialog.updateFastVitsUi(it) }
        } else {
            dialog.kokoroBinding?.let { dialog.updateKokoroUi(it) }
        }
        ToastUtils.toastOnUi(if (fastVits) R.string.fast_vits_model_deleted else R.string.kokoro_model_deleted, dialog)
    }
}
