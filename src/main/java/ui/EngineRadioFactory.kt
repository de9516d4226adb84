/*
 * Builds one radio row for the speech engine dialog, chosen by kind. Kinds 0 and 1 inflate rows
 * for two offline models, and any other value inflates the default-engine row. Each builder stores
 * its binding or button in fields of the owning SpeakEngineDialog. It tags the radio with a model
 * identifier and checks the radio when that identifier equals owner.selectedModel. Clicks go to
 * ModelInstallClickListener or SpeakEngineClickListener, where the integer argument picks the
 * action, so the codes passed here must match those listeners.
 */
package ui

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatRadioButton
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.shp.novelassistant.R
import databinding.DialogSpeakEngineBinding
import databinding.EngineRadioBinding
import databinding.ThemeRadioBinding
import io.legado.app.lib.dialogs.SelectItem
import utils.gone
import utils.isJson
import app.book.coroutine.JsonUtils
import utils.visible

class EngineRadioFactory(
    private val owner: SpeakEngineDialog,
    private val dialogBinding: DialogSpeakEngineBinding,
    private val kind: Int
) : Function1<ViewGroup, Any?> {

    // Rows are always inflated into the dialog's own container, not the passed group.
    override fun invoke(viewGroup: ViewGroup): Any? {
        when (kind) {
            0 -> return factoryFastVits(dialogBinding.container, owner)
            1 -> return factoryKokoro(dialogBinding.container, owner)
            else -> return factoryDefault(dialogBinding.container, owner)
        }
    }

    private companion object {
        fun factoryFastVits(viewGroup: ViewGroup, owner: SpeakEngineDialog): EngineRadioBinding {
            val binding = EngineRadioBinding.inflate(owner.layoutInflater, viewGroup)
            owner.fastVitsBinding = binding
            val radioButton = binding.radioButton as AppCompatRadioButton
            owner.vitsFastRadio = radioButton
            radioButton.setText(R.string.fast_vits_offline_engine)
            // The tag is the identifier compared with selectedModel, so the two literals must stay
            // equal.
            radioButton.tag = "xuanjuan:vits-fast-offline:v1"
            radioButton.isChecked = owner.selectedModel == "xuanjuan:vits-fast-offline:v1"
            // This row uses action codes 3, 4 and 5, while the other model row uses 0, 1 and 2.
            radioButton.setOnClickListener(ModelInstallClickListener(owner, binding, 3))
            binding.actionView.setOnClickListener(ModelInstallClickListener(owner, binding, 4))
            binding.extraView.gone()
            binding.optionView.setOnClickListener(ModelInstallClickListener(owner, binding, 5))
            // The row is refreshed only after the binding is stored and all of its listeners are
            // set.
            owner.updateFastVitsUi(binding)
            return binding
        }

        /**
         * Unlike the first model row, this one sets no label text, and its extra view stays
         * visible with a dialog-level listener.
         */
        fun factoryKokoro(viewGroup: ViewGroup, owner: SpeakEngineDialog): EngineRadioBinding {
            val binding = EngineRadioBinding.inflate(owner.layoutInflater, viewGroup)
            owner.kokoroBinding = binding
            val radioButton = binding.radioButton as AppCompatRadioButton
            owner.kokoroRadio = radioButton
            radioButton.tag = "xuanjuan:kokoro-offline:v1"
            radioButton.isChecked = owner.selectedModel == "xuanjuan:kokoro-offline:v1"
            radioButton.setOnClickListener(ModelInstallClickListener(owner, binding, 0))
            binding.actionView.setOnClickListener(ModelInstallClickListener(owner, binding, 1))
            binding.extraView.setOnClickListener(SpeakEngineClickListener(owner, 2))
            binding.optionView.setOnClickListener(ModelInstallClickListener(owner, binding, 2))
            owner.updateKokoroUi(binding)
            return binding
        }

        fun factoryDefault(viewGroup: ViewGroup, owner: SpeakEngineDialog): ThemeRadioBinding {
            val binding = ThemeRadioBinding.inflate(owner.layoutInflater, viewGroup)
            val radioBtn = binding.radioButton
            // Only the default radio is added to owner.radioButtons in this factory.
            owner.radioButtons.add(radioBtn)
            binding.actionView.gone()
            binding.optionView.gone()
            binding.extraView.visible()
            radioBtn.text = "系统默认"
            // An empty tag marks the default engine.
            radioBtn.tag = ""
            // Checked when no engine is stored, or a stored JSON selection has an empty value.
            val selectModel = owner.selectedModel
            var checked = true
            if (selectModel != null) {
                // A non-JSON stored value names a specific engine, so the default stays unchecked.
                // A JSON SelectItem whose value is null or empty, or one that fails to parse,
                // keeps the default checked.
                if (selectModel.isJson()) {
                    val json = owner.selectedModel
                    val select = runCatching {
                        if (json == null) {
                            throw JsonSyntaxException("解析字符串为空")
                        }
                        val type = object : TypeToken<SelectItem<String>>() {}.type
                        // runCatching turns any parse failure into a null selection.
                        JsonUtils.compactMapper().fromJson(json, type) as SelectItem<String>
                    }.getOrNull()
                    val value = select?.value
                    if (!value.isNullOrEmpty()) {
                        checked = false
                    }
                } else {
                    checked = false
                }
            }
            radioBtn.isChecked = checked
            radioBtn.setOnClickListener(SpeakEngineClickListener(owner, 3))
            return binding
        }
    }
}
