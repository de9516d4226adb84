package ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.book.coroutine.ToastUtils
import app.tasks.DispatchRunnable
import app.lambda.CurrentBook
import com.shp.novelassistant.R
import dialogue.CharacterNames
import dialogue.KokoroVoiceConfig
import dialogue.SpeakerRole
import io.legado.app.data.entities.Book
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.launch
import service.ReadAloudState

/**
 * Buttons of the character voice dialog: 0 preview (or stop it), 1 add the character typed in
 * the name field, 2 reset the selected character to its role's voice, 3 save the voices to the
 * book and close, 4 close without saving.
 */
class VoiceDialogClickListener(
    private val dialog: KokoroCharacterVoiceDialog,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> preview()
            1 -> addCharacter()
            2 -> {
                val selected = dialog.selectedCharacter ?: return
                dialog.cancelPreview()
                dialog.customVoices.remove(selected.name)
                dialog.refreshLists()
                dialog.refreshPreview()
            }
            3 -> save()
            else -> dialog.dismiss()
        }
    }

    /** Speaks the selected character's quote (or its name) with its voice; a second click stops. */
    private fun preview() {
        if (dialog.previewJob != null) {
            dialog.cancelPreview()
            return
        }
        val selected = dialog.selectedCharacter ?: return
        val context = dialog.requireContext()
        // Read-aloud is paused for the preview and resumed by playPendingPreview afterwards.
        if (ReadAloudState.isRunning && !ReadAloudState.isPaused) {
            CurrentBook.pause(context)
            dialog.previewPending = true
        }
        val voice = (dialog.customVoices[selected.name] as Int?)
            ?: KokoroVoiceConfig.defaultVoice(selected.role)
        val text = selected.previewText?.takeIf { it.isNotBlank() } ?: selected.name
        // A newer preview or a cancel bumps the token, so this one's result is then ignored.
        dialog.previewToken += 1L
        val token = dialog.previewToken
        dialog.setPreviewing(true)
        dialog.previewJob = dialog.lifecycleScope.launch(Dispatchers.IO) {
            dialog.speakForDialog(context, text, voice, token, dialog)
        }
    }

    private fun addCharacter() {
        val binding = dialog.binding
        val name = CharacterNames.normalize(binding.etCharacterName.text?.toString() ?: "")
        if (name == null) {
            ToastUtils.showToast(R.string.kokoro_character_name_invalid, dialog)
            return
        }
        dialog.cancelPreview()
        if (dialog.characters.none { (it as CharacterState).name == name }) {
            // A typed character has no detection; it keeps a saved voice so it shows as saved.
            dialog.characters.add(CharacterState(name, SpeakerRole.UNKNOWN_DIALOGUE, 0, null))
            dialog.customVoices[name] = KokoroVoiceConfig.defaultVoice(SpeakerRole.UNKNOWN_DIALOGUE)
        }
        dialog.selectedName = name
        binding.etCharacterName.setText("")
        dialog.refreshLists()
        dialog.refreshPreview()
    }

    /**
     * Stores the custom voices in the book's read config and closes; the book is saved off the
     * main thread by the first commit's tasks.DispatchRunnable 24.
     */
    private fun save() {
        val book = dialog.book ?: return
        dialog.cancelPreview()
        val config = book.readConfig ?: Book.ReadConfig().also { book.readConfig = it }
        @Suppress("UNCHECKED_CAST")
        config.kokoroCharacterVoices = LinkedHashMap(dialog.customVoices as Map<String, Int>)
        // not the dialog's scope: it ends with the dialog, which closes now
        Dispatchers.IO.asExecutor().execute(DispatchRunnable(dialog, 24))
        ToastUtils.showToast(R.string.kokoro_character_saved, dialog)
        dialog.dismiss()
    }
}
