/*
 * Shows a dialog listing speech engines in a recycler view: three fixed header rows from
 * EngineRadioFactory, then one row per system TextToSpeech engine from the view model, with
 * toolbar actions for clearing, adding, importing and exporting entries. Two offline engines,
 * Kokoro and fast VITS, keep their install progress in KokoroModelFiles.state and
 * ModelFileScanner.state. installKokoro and installFastVits set that state, start a foreground
 * install service and redraw the engine's row through updateKokoroUi or updateFastVitsUi.
 * onModelSelected keeps selectedModel, selectedIndex, the two offline radio buttons and every
 * button in radioButtons in step with the chosen engine.
 */
package ui

import android.content.Intent
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.text.format.Formatter
import android.view.MenuItem
import android.view.View
import android.widget.RadioButton

import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.jeremyliao.liveeventbus.LiveEventBus
import com.shp.novelassistant.R

import io.legado.app.data.entities.HttpTTS
import databinding.DialogSpeakEngineBinding
import databinding.EngineRadioBinding
import io.legado.app.lib.dialogs.SelectItem
import io.legado.app.service.FastVitsModelInstallService
import io.legado.app.service.KokoroModelInstallService

import kotlinx.coroutines.launch

import app.book.coroutine.BatchDelayReporter
import app.autotask.FunctionObserver
import app.book.coroutine.JsonUtils
import app.book.coroutine.PreferenceSaver
import app.book.coroutine.ToastUtils
import utils.setEdgeEffectColor
import utils.gone
import utils.visible
import app.lambda.CurrentBook
import app.viewbinding.ViewBindingFactory
import base.BaseDialogFragment
import base.BaseViewModel
import app.ui.binding.ViewBindingProperty
import commands.SpeakEngineCommand
import dialogue.KokoroInstallPhase
import dialogue.KokoroInstallState
import dialogue.KokoroModelFiles
import dialogue.ModelFileScanner
import dialogue.ModelInstallPhase
import dialogue.ModelInstallState
import engine.EngineInfoRadioFactory
import prompts.AlertExtensions
import result.FileResultContract
import tasks.RunLoop
import app.theme.ThemeResolver

class SpeakEngineDialog() : BaseDialogFragment(R.layout.dialog_recycler_view, false), Toolbar.OnMenuItemClickListener {

    private val binding by ViewBindingProperty<DialogSpeakEngineBinding>(ViewBindingFactory(29))
    private val viewModel by viewModels<SpeakEngineViewModel>()
    /**
     * Key under which PreferenceSaver keeps the comma-separated list of online import URLs; the
     * menu_import_onLine branch reads it.
     */
    @JvmField val ttsUrlKey = "ttsUrlKey"
    /**
     * Lazy because requireContext only works once the fragment is attached; the adapter is first
     * built in onFragmentCreated.
     */
    val adapter by lazy { SpeakEngineAdapter(requireContext(), this) }

    /**
     * These four start null; installFastVits and installKokoro redraw a row only when its binding
     * is set, and onModelSelected uses safe calls, so nothing happens to a radio button that is
     * still null.
     */
    var vitsFastRadio: AppCompatRadioButton? = null
    var fastVitsBinding: EngineRadioBinding? = null
    var kokoroRadio: AppCompatRadioButton? = null
    var kokoroBinding: EngineRadioBinding? = null
    /**
     * Starts from the current book's engine; onModelSelected compares it with the two offline ids
     * and also parses it as a JSON SelectItem.
     */
    var selectedModel: String? = CurrentBook.ttsEngine
    /**
     * Buttons whose tag is compared with the value of the parsed selection in onModelSelected.
     */
    val radioButtons = ArrayList<RadioButton>()
    /**
     * -1 means no exportable adapter item is selected; the menu_export branch treats -1 as "system
     * engine" and otherwise uses this as an index into adapter.items.
     */
    var selectedIndex: Int = -1

    /**
     * Both launchers share one contract; the second ExportResultCallback argument tells import (0)
     * from export (1). They are created during field initialisation because AndroidX requires
     * registerForActivityResult before the fragment is started.
     */
    val importLauncher = registerForActivityResult(FileResultContract(), ExportResultCallback(this, 0))
    val exportLauncher = registerForActivityResult(FileResultContract(), ExportResultCallback(this, 1))

    /**
     * Observing with viewLifecycleOwner removes both observers when the dialog's view is
     * destroyed, so a model-change event cannot reach a dead binding.
     */
    override fun observeLiveBus() {
        LiveEventBus.get<String>("xuanjuanKokoroModelChanged")
            .observe(viewLifecycleOwner, FunctionObserver(1, HttpTtsCallback(this, 0)))
        LiveEventBus.get<String>("xuanjuanFastVitsModelChanged")
            .observe(viewLifecycleOwner, FunctionObserver(1, HttpTtsCallback(this, 2)))
    }

    /**
     * Header rows are added in this order: the three fixed rows, then one per system engine.
     */
    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        val binding1 = binding
        binding1.toolBar.setBackgroundColor(ThemeResolver.primaryColor(this) as Int)
        binding1.toolBar.setTitle(R.string.speak_engine)
        binding1.recyclerView.setEdgeEffectColor(ThemeResolver.primaryColor(this))
        binding1.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding1.recyclerView.adapter = adapter
        adapter.addHeader(EngineRadioFactory(this, binding1, 0))
        adapter.addHeader(EngineRadioFactory(this, binding1, 1))
        adapter.addHeader(EngineRadioFactory(this, binding1, 2))
        // The cast requires the view model's engines value to already hold a list when the view is
        // created.
        for (engineInfo in (viewModel.engines.value as List<TextToSpeech.EngineInfo>)) {
            adapter.addHeader(EngineInfoRadioFactory(6, this, binding1, engineInfo))
        }
        binding1.tvBook.setText(R.string.book)
        binding1.tvBook.visible()
        binding1.tvBook.setOnClickListener(SpeakEngineClickListener(this, 4))
        binding1.tvGeneral.setText(R.string.general)
        binding1.tvGeneral.visible()
        binding1.tvGeneral.setOnClickListener(SpeakEngineClickListener(this, 0))
        binding1.tvOk.visible()
        binding1.tvOk.setOnClickListener(SpeakEngineClickListener(this, 1))
        // The menu is inflated before tinting, so applyTint sees the inflated items and the
        // listener covers them.
        binding1.toolBar.inflateMenu(R.menu.speak_engine)
        val binding2 = binding
        val Toolbar = binding2.toolBar
        val menu = Toolbar.getMenu()
        BatchDelayReporter.applyTint(menu, requireContext())
        Toolbar.setOnMenuItemClickListener(this)
        // Runs in the fragment's lifecycleScope, so the coroutine is cancelled when the fragment's
        // lifecycle is destroyed.
        lifecycleScope.launch(block = RunLoop(this@SpeakEngineDialog, null, 21))
    }

    /**
     * The state is set to PREPARING before the service starts, so the immediate updateFastVitsUi
     * call already shows an indeterminate bar and the cancel label. forceInstall is passed to the
     * service as an intent extra.
     */
    fun installFastVits(forceInstall: Boolean) {
        ModelFileScanner.state = ModelInstallState(ModelInstallPhase.PREPARING)
        val context = requireContext()
        val intent = Intent(context, FastVitsModelInstallService::class.java)
        intent.action = "start"
        intent.putExtra("forceInstall", forceInstall)
        BatchDelayReporter.startForegroundServiceCompat(context, intent)
        ToastUtils.toastOnUi(R.string.fast_vits_model_install_started, this)
        fastVitsBinding?.let { updateFastVitsUi(it) }
    }

    /**
     * Same sequence as installFastVits, using the Kokoro state holder, service and strings.
     */
    fun installKokoro(forceInstall: Boolean) {
        KokoroModelFiles.state = KokoroInstallState(KokoroInstallPhase.PREPARING)
        val context = requireContext()
        val intent = Intent(context, KokoroModelInstallService::class.java)
        intent.action = "start"
        intent.putExtra("forceInstall", forceInstall)
        BatchDelayReporter.startForegroundServiceCompat(context, intent)
        ToastUtils.toastOnUi(R.string.kokoro_model_install_started, this)
        kokoroBinding?.let { updateKokoroUi(it) }
    }

    /**
     * An offline engine whose model directory still has missing files is ignored, leaving every
     * field unchanged. Choosing an offline engine calls its select method, checks only its own
     * offline radio and clears selectedIndex. Each button in radioButtons is then checked only
     * when its tag equals the value parsed from selectedModel.
     */
    fun onModelSelected(engine: String) {
        // offline engines can only be chosen once all their model files are present
        if (engine == "xuanjuan:kokoro-offline:v1" && KokoroModelFiles.missingFiles(KokoroModelFiles.modelDir(requireContext())).isNotEmpty()) return
        if (engine == "xuanjuan:vits-fast-offline:v1" && ModelFileScanner.missingFiles(ModelFileScanner.modelDir(requireContext())).isNotEmpty()) return
        selectedModel = engine
        if (engine == "xuanjuan:kokoro-offline:v1") KokoroModelFiles.select(requireContext())
        else if (engine == "xuanjuan:vits-fast-offline:v1") ModelFileScanner.select(requireContext())
        kokoroRadio?.setChecked(engine == "xuanjuan:kokoro-offline:v1")
        vitsFastRadio?.setChecked(engine == "xuanjuan:vits-fast-offline:v1")
        if (engine == "xuanjuan:kokoro-offline:v1" || engine == "xuanjuan:vits-fast-offline:v1") {
            selectedIndex = -1
        }
        for (radioButton in radioButtons) {
            // the selected engine is stored as a JSON SelectItem; its value is compared with the button's tag
            val selectItem = runCatching {
                // A null selection is thrown inside runCatching, so it ends as a null SelectItem
                // rather than escaping this method.
                val json = selectedModel ?: throw JsonSyntaxException("\u89e3\u6790\u5b57\u7b26\u4e32\u4e3a\u7a7a")
                JsonUtils.prettyMapper().fromJson<Any>(json, object : TypeToken<SelectItem<String>>() {}.type) as SelectItem<String>
            }.getOrNull()
            // If parsing fails, getOrNull yields null, and then a button counts as checked only
            // when its own tag is also null.
            val tag = selectItem?.value as String?
            val checked = tag == radioButton.tag
            // Any matching button also resets selectedIndex to -1.
            if (checked) selectedIndex = -1
            radioButton.setChecked(checked)
        }
        // Redraws the rows after the headers so their bound views pick up the new selection.
        adapter.notifyItemRangeChanged(adapter.getHeaderCount(), adapter.itemCount)
    }

    /**
     * isEmpty is true when no model file is missing, meaning the model is installed. The row shows
     * one of three states: busy (PREPARING, DOWNLOADING or EXTRACTING), installed, or not
     * installed with a FAILED, CANCELED or default summary. Visibility values 0 and 8 are
     * View.VISIBLE and View.GONE.
     */
    fun updateFastVitsUi(engineBinding: EngineRadioBinding) {
        val isEmpty = ModelFileScanner.missingFiles(ModelFileScanner.modelDir(requireContext())).isEmpty()
        val ModelInstallState = ModelFileScanner.state
        val contains = listOf(ModelInstallPhase.PREPARING, ModelInstallPhase.DOWNLOADING, ModelInstallPhase.EXTRACTING).contains(ModelInstallState.phase)
        engineBinding.progressBar.setVisibility(if (contains) 0 else 8)
        engineBinding.installedLayout.setVisibility(if (isEmpty) 0 else 8)
        engineBinding.extraView.gone()
        // The idle view appears only when installed and not busy; an installed model being
        // reinstalled shows the progress bar instead.
        engineBinding.installedIdleView.setVisibility((if (isEmpty && !contains) 0 else 8) as Int)
        if (contains) {
            engineBinding.btnAction.setText(R.string.fast_vits_model_cancel_download)
            when (ModelInstallState.phase) {
                ModelInstallPhase.PREPARING -> {
                    engineBinding.progressBar.setIndeterminate(true as Boolean)
                    engineBinding.tvSummary.setText(R.string.fast_vits_model_preparing)
                }

                ModelInstallPhase.DOWNLOADING -> {
                    // A negative progress means the percentage is unknown: the bar becomes
                    // indeterminate and 0 is shown. For example, progress -1 with totalBytes 0
                    // shows the percent string with 0.
                    engineBinding.progressBar.setIndeterminate((if (ModelInstallState.progress < 0) true else false as Boolean))
                    engineBinding.progressBar.setProgress(if (ModelInstallState.progress < 0) 0 else ModelInstallState.progress)
                    engineBinding.tvSummary.setText(
                        if (ModelInstallState.totalBytes > 0L) {
                            getString(
                                R.string.fast_vits_model_downloading_detail,
                                if (ModelInstallState.progress < 0) 0 else ModelInstallState.progress,
                                Formatter.formatShortFileSize(requireContext(), ModelInstallState.downloadedBytes),
                                Formatter.formatShortFileSize(requireContext(), ModelInstallState.totalBytes)
                            )
                        } else {
                            getString(R.string.fast_vits_model_downloading_percent, if (ModelInstallState.progress < 0) 0 else ModelInstallState.progress)
                        }
                    )
                }

                ModelInstallPhase.EXTRACTING -> {
                    engineBinding.progressBar.setIndeterminate(true as Boolean)
                    engineBinding.tvSummary.setText(R.string.fast_vits_model_extracting)
                }

                else -> {}
            }
        } else if (isEmpty) {
            // Installed and idle: a full bar at 100 and the size of the model on disk.
            engineBinding.progressBar.setIndeterminate(false as Boolean)
            engineBinding.progressBar.setProgress(100)
            engineBinding.tvSummary.setText(getString(R.string.fast_vits_model_installed_summary_size, Formatter.formatShortFileSize(requireContext(), ModelFileScanner.modelSize(requireContext()))))
            engineBinding.btnAction.setText(R.string.fast_vits_model_ready_action)
        } else {
            when (ModelInstallState.phase) {
                ModelInstallPhase.FAILED -> {
                    engineBinding.tvSummary.setText(R.string.fast_vits_model_failed_summary)
                    engineBinding.btnAction.setText(R.string.fast_vits_model_retry_download)
                }

                ModelInstallPhase.CANCELED -> {
                    engineBinding.tvSummary.setText(R.string.fast_vits_model_canceled_summary)
                    engineBinding.btnAction.setText(R.string.fast_vits_model_retry_download)
                }

                else -> {
                    engineBinding.tvSummary.setText(R.string.fast_vits_model_not_installed)
                    engineBinding.btnAction.setText(R.string.fast_vits_model_download)
                }
            }
        }
        // The radio can be chosen only once every file is present. If this engine is the
        // remembered selection but files are missing, its radio is unchecked.
        engineBinding.radioButton.setEnabled((isEmpty as Boolean))
        if (!isEmpty && selectedModel == "xuanjuan:vits-fast-offline:v1") {
            engineBinding.radioButton.setChecked(false as Boolean)
        }
    }

    /**
     * Mirrors updateFastVitsUi for Kokoro, except that extraView is left untouched and the
     * installed action label opens voice settings.
     */
    fun updateKokoroUi(engineBinding: EngineRadioBinding) {
        val isEmpty = KokoroModelFiles.missingFiles(KokoroModelFiles.modelDir(requireContext())).isEmpty()
        val KokoroInstallState = KokoroModelFiles.state
        val contains = listOf(KokoroInstallPhase.PREPARING, KokoroInstallPhase.DOWNLOADING, KokoroInstallPhase.EXTRACTING).contains(KokoroInstallState.phase)
        engineBinding.progressBar.setVisibility(if (contains) 0 else 8)
        engineBinding.installedLayout.setVisibility(if (isEmpty) 0 else 8)
        engineBinding.installedIdleView.setVisibility((if (isEmpty && !contains) 0 else 8) as Int)
        if (contains) {
            engineBinding.btnAction.setText(R.string.kokoro_model_cancel_download)
            when (KokoroInstallState.phase) {
                KokoroInstallPhase.PREPARING -> {
                    engineBinding.progressBar.setIndeterminate(true as Boolean)
                    engineBinding.tvSummary.setText(R.string.kokoro_model_preparing)
                }

                KokoroInstallPhase.DOWNLOADING -> {
                    engineBinding.progressBar.setIndeterminate((if (KokoroInstallState.progress < 0) true else false as Boolean))
                    engineBinding.progressBar.setProgress(if (KokoroInstallState.progress < 0) 0 else KokoroInstallState.progress)
                    engineBinding.tvSummary.setText(
                        if (KokoroInstallState.totalBytes > 0L) {
                            getString(
                                R.string.kokoro_model_downloading_detail,
                                if (KokoroInstallState.progress < 0) 0 else KokoroInstallState.progress,
                                Formatter.formatShortFileSize(requireContext(), KokoroInstallState.downloadedBytes),
                                Formatter.formatShortFileSize(requireContext(), KokoroInstallState.totalBytes)
                            )
                        } else {
                            getString(R.string.kokoro_model_downloading_percent, if (KokoroInstallState.progress < 0) 0 else KokoroInstallState.progress)
                        }
                    )
                }

                KokoroInstallPhase.EXTRACTING -> {
                    engineBinding.progressBar.setIndeterminate(true as Boolean)
                    engineBinding.tvSummary.setText(R.string.kokoro_model_extracting)
                }

                else -> {}
            }
        } else if (isEmpty) {
            engineBinding.progressBar.setIndeterminate(false as Boolean)
            engineBinding.progressBar.setProgress(100)
            engineBinding.tvSummary.setText(getString(R.string.kokoro_model_installed_summary_size, Formatter.formatShortFileSize(requireContext(), KokoroModelFiles.modelSize(requireContext()))))
            engineBinding.btnAction.setText(R.string.kokoro_voice_settings)
        } else {
            when (KokoroInstallState.phase) {
                KokoroInstallPhase.FAILED -> {
                    engineBinding.tvSummary.setText(R.string.kokoro_model_failed_summary)
                    engineBinding.btnAction.setText(R.string.kokoro_model_retry_download)
                }

                KokoroInstallPhase.CANCELED -> {
                    engineBinding.tvSummary.setText(R.string.kokoro_model_canceled_summary)
                    engineBinding.btnAction.setText(R.string.kokoro_model_retry_download)
                }

                else -> {
                    engineBinding.tvSummary.setText(R.string.kokoro_model_not_installed)
                    engineBinding.btnAction.setText(R.string.kokoro_model_download)
                }
            }
        }
        // As with fast VITS, the radio is enabled only when all files are present, and it is
        // unchecked when the model is selected but incomplete.
        engineBinding.radioButton.setEnabled((isEmpty as Boolean))
        if (!isEmpty && selectedModel == "xuanjuan:kokoro-offline:v1") {
            engineBinding.radioButton.setChecked(false as Boolean)
        }
    }

    override fun onResume() {
        super.onResume()
        // Applied again on every resume.
        BatchDelayReporter.setLayout(this, 0.9f)
    }

    /**
     * Returns true for every item, including ids that match no branch.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        if (item?.itemId == R.id.menu_clear) {
            // Clearing runs as a view model task through BaseViewModel.execute rather than on this
            // fragment.
            BaseViewModel.execute(viewModel, null, null, null, ClearCallback(this, null, 0), 7)
        } else if (item?.itemId == R.id.menu_add) {
            // The settings fragment is created reflectively, so it needs a public no-argument
            // constructor. It gets an empty arguments bundle and is shown on childFragmentManager
            // as a child of this dialog.
            val speakEngineDialog = SpeakEngineSettingsFragment::class.java.newInstance()
            speakEngineDialog.arguments = Bundle()
            speakEngineDialog.show(childFragmentManager, SpeakEngineSettingsFragment::class.simpleName)
        } else if (item?.itemId == R.id.menu_default) {
            BaseViewModel.execute(viewModel, null, null, null, SpeakEngineCommand(2, null, 12), 7)
        } else if (item?.itemId == R.id.menu_import_local) {
            importLauncher.launch(LazyResultProvider(9))
        } else if (item?.itemId == R.id.menu_import_onLine) {
            // The saved URLs are split on commas with blank parts dropped; when nothing is stored,
            // an empty list is used. The list and the preference store go to the alert callback.
            val FileStreams = PreferenceSaver.get()
            val str = FileStreams.getAsString(ttsUrlKey)
            // previously used online import urls, comma separated
            val arrayList = str?.let { ToastUtils.splitNotBlank(it, ",") }?.toMutableList() ?: ArrayList()
            AlertExtensions.alert(requireActivity(), R.string.import_on_line, null, UrlFilterCallback(this, arrayList as ArrayList<String>, FileStreams))
        } else if (item?.itemId == R.id.menu_export_all) {
            exportLauncher.launch(HttpTtsCallback(this, 1))
        } else if (item?.itemId == R.id.menu_export) {
            // -1 means a system engine or nothing exportable is selected, so only a toast is
            // shown.
            if (selectedIndex == -1) {
                ToastUtils.toastOnUi(R.string.is_system_tts_no_export, this)
            } else {
                // getOrNull turns an out-of-range index into null, in which case no export is
                // launched.
                val httpTTS = adapter.items.getOrNull(selectedIndex) as HttpTTS?
                if (httpTTS != null) exportLauncher.launch(ExportCallback(httpTTS, 0))
            }
        }
        return true
    }
}
