package engine

import android.speech.tts.TextToSpeech
import android.view.ViewGroup
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import databinding.DialogSpeakEngineBinding
import databinding.ThemeRadioBinding
import io.legado.app.lib.dialogs.SelectItem
import app.book.coroutine.JsonUtils
import app.ui.click.ClickDispatcher
import ui.SpeakEngineDialog
import utils.gone

/**
 * Builds the speak engine dialog's row for one installed system TTS engine: a radio button titled
 * with the engine's label and tagged with its package name, checked when the stored choice (a
 * JSON SelectItem) holds that name. kind is the header id the dialog passes (6); it does not
 * change the row.
 */
class EngineInfoRadioFactory(
    @Suppress("UNUSED_PARAMETER") kind: Int,
    private val owner: SpeakEngineDialog,
    private val dialogBinding: DialogSpeakEngineBinding,
    private val engine: TextToSpeech.EngineInfo
) : (ViewGroup) -> Any? {

    override fun invoke(viewGroup: ViewGroup): Any? {
        // Inflated against the dialog's container, like the fixed engine rows.
        val binding = ThemeRadioBinding.inflate(owner.layoutInflater, dialogBinding.container)
        val radioButton = binding.radioButton
        owner.radioButtons.add(radioButton)
        binding.actionView.gone()
        binding.optionView.gone()
        binding.extraView.gone()
        radioButton.text = engine.label
        radioButton.tag = engine.name
        val stored = runCatching {
            val json = owner.selectedModel ?: throw JsonSyntaxException("解析字符串为空")
            JsonUtils.prettyMapper().fromJson<SelectItem<String>>(
                json, object : TypeToken<SelectItem<String>>() {}.type
            )
        }.getOrNull()
        radioButton.isChecked = stored?.value == engine.name
        // Stores this engine as the choice, in the SelectItem shape (ClickDispatcher's last branch)
        radioButton.setOnClickListener(ClickDispatcher(owner, 29, engine))
        return binding
    }
}
