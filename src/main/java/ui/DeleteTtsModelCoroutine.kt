/*
 * Deletes an offline speech model's files on the IO dispatcher, then switches the open book, the
 * saved app preference and the dialog selection from that model to the system engine. A modelKind
 * of 0 picks the fast VITS ids, helpers and strings; any other value picks Kokoro. Active
 * read-aloud on the model is stopped first, and the UI refresh and toast come last.
 */
package ui

import splitties.init.appCtx
import dialogs.EngineEntry
import com.shp.novelassistant.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.lambda.CurrentBook
import app.lambda.ReadBookController
import service.ReadAloudState
import task.TtsEngineReset
import app.book.coroutine.BatchDelayReporter
import app.book.coroutine.JsonUtils
import app.book.coroutine.ToastUtils

/**
 * 删除离线 TTS 模型协程
 * 停止 → 删除 → 重置阅读/朗读引擎 → 刷新 → Toast
 */
internal suspend fun SpeakEngineDialog.deleteTtsModel(scope: CoroutineScope, modelKind: Int) {
    // Engine id compared with the current engine, the book's engine, the saved preference and the
    // selection.
    val file = if (modelKind == 0) "xuanjuan:vits-fast-offline:v1" else "xuanjuan:kokoro-offline:v1"
    if (CurrentBook.engineId() == file && ReadAloudState.isRunning) {
        CurrentBook.stop(requireContext())
        // Runs only while read-aloud uses this model, and waits 300 ms before deletion starts.
        delay(300L)
    }
    // 后台删除文件
    val deleted = withContext(Dispatchers.IO) {
        if (modelKind == 0) deleteFastVitsModelFiles() else deleteKokoroModelFiles()
    }
    // When deletion reports false, only the busy message appears and no settings change.
    if (!deleted) {
        ToastUtils.showToast(if (modelKind == 0) R.string.fast_vits_model_delete_busy else R.string.kokoro_model_delete_busy, this)
    } else {
        // A single serialized system-engine entry replaces both the preference value and the
        // selection.
        val systemTts = JsonUtils.compactMapper().toJson(EngineEntry("", getString(R.string.system_tts)))
        val book = ReadBookController.book
        // Only a book whose engine equals this id is cleared and reset, with reset kind 1 for
        // modelKind 0 and 2 otherwise.
        val attentionBook = book?.let { if (it.ttsEngine == file) it else null }
        if (attentionBook != null) {
            attentionBook.ttsEngine = null
            ReadBookController.executor.execute(TtsEngineReset(scope, attentionBook, if (modelKind == 0) 1 else 2))  // 重置阅读引擎
        }
        if (BatchDelayReporter.getPrefString(appCtx, "appTtsEngine", null) == file) {
            BatchDelayReporter.putPrefString(appCtx, "appTtsEngine", systemTts)
        }
        if (selectedModel == file) onModelSelected(systemTts)
        CurrentBook.prepare()  // 重置朗读引擎
        // The UI refresh is skipped when that model's binding is null.
        val binding = if (modelKind == 0) fastVitsBinding else kokoroBinding
        if (binding != null) {
            if (modelKind == 0) updateFastVitsUi(binding) else updateKokoroUi(binding)
        }
        ToastUtils.showToast(
            if (modelKind == 0) R.string.fast_vits_model_deleted else R.string.kokoro_model_deleted,
            this
        )
    }
}
