/*
 * Click handler for one engine row of the speak-engine dialog. The action code picks what a click
 * means for the Kokoro model (codes 0, 1, 2) or the FastVits model (3, 4 and any other code). The
 * select and install branches compare the model folder's missing files with the shared static
 * install state in KokoroModelFiles.state or ModelFileScanner.state. A complete folder selects or
 * opens the model, an install in the PREPARING, DOWNLOADING or EXTRACTING phase is left running or
 * stopped, and otherwise the host dialog starts an install. The manage branches open a popup whose
 * choices ModelActionHandler handles.
 */
package ui;

import android.content.Context;
import android.content.Intent;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.shp.novelassistant.R;

import popup2.ActionItem;
import app.lambda.DispatchLambda;
import databinding.EngineRadioBinding;
import dialogue.KokoroInstallPhase;
import dialogue.KokoroInstallState;
import dialogue.KokoroModelFiles;
import dialogue.ModelFileScanner;
import dialogue.ModelInstallPhase;
import dialogue.ModelInstallState;
import io.legado.app.service.FastVitsModelInstallService;
import io.legado.app.service.KokoroModelInstallService;
import kotlin.collections.SetsKt;
import popup2.ActionPopup;
import app.book.coroutine.BatchDelayReporter;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public final class ModelInstallClickListener implements View.OnClickListener {
    public final int action;

    public final SpeakEngineDialog host;

    /**
     * View binding of the engine row; its radio button and manage text are the only views these
     * branches touch.
     */
    public final EngineRadioBinding binding;

    public ModelInstallClickListener(SpeakEngineDialog speakEngineDialog, EngineRadioBinding engineRadioBinding, int i) {
        this.action = i;
        this.host = speakEngineDialog;
        this.binding = engineRadioBinding;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        EngineRadioBinding engineRadioBinding = this.binding;
        SpeakEngineDialog speakEngineDialog = this.host;
        switch (i) {
            case 0:
                KokoroInstallState kokoroInstallState = KokoroModelFiles.state;
                // An empty list of missing files means the model is fully present, so the click
                // selects the offline model by its fixed id string.
                if (KokoroModelFiles.missingFiles(KokoroModelFiles.modelDir(speakEngineDialog.requireContext())).isEmpty()) {
                    speakEngineDialog.onModelSelected("xuanjuan:kokoro-offline:v1");
                    return;
                }
                // These three phases count as an install in progress; a phase outside this set,
                // such as CANCELED, allows a new start.
                boolean zContains = SetsKt.setOf(new KokoroInstallPhase[]{KokoroInstallPhase.PREPARING, KokoroInstallPhase.DOWNLOADING, KokoroInstallPhase.EXTRACTING}).contains(KokoroModelFiles.state.phase);
                CompoundButton compoundButton = (AppCompatRadioButton) engineRadioBinding.radioButton;
                if (!zContains) {
                    // The radio is unchecked on both paths because files are still missing; only
                    // when nothing is in progress does an install start, with false as its
                    // argument.
                    compoundButton.setChecked(false);
                    speakEngineDialog.installKokoro(false);
                    return;
                } else {
                    compoundButton.setChecked(false);
                    return;
                }
            case 1:
                // A running install is stopped, otherwise it is started
                if (SetsKt.setOf(new KokoroInstallPhase[]{KokoroInstallPhase.PREPARING, KokoroInstallPhase.DOWNLOADING, KokoroInstallPhase.EXTRACTING}).contains(KokoroModelFiles.state.phase)) {
                    int i2 = 0;
                    Context contextR02 = speakEngineDialog.requireContext();
                    Intent intent = new Intent(contextR02, (Class<?>) KokoroModelInstallService.class);
                    intent.setAction("stop");
                    BatchDelayReporter.startService(contextR02, intent);
                    // The shared state is set to CANCELED right away, without waiting for the
                    // service, so updateKokoroUi and any later click see no running install, and
                    // that click takes the start path.
                    KokoroModelFiles.state = new KokoroInstallState(KokoroInstallPhase.CANCELED);
                    speakEngineDialog.updateKokoroUi(engineRadioBinding);
                    return;
                }
                Context contextR03 = speakEngineDialog.requireContext();
                KokoroInstallState kokoroInstallState3 = KokoroModelFiles.state;
                // With all files present this click opens VoiceOptionsDialog instead of starting
                // anything.
                if (KokoroModelFiles.missingFiles(KokoroModelFiles.modelDir(contextR03)).isEmpty()) {
                    BatchDelayReporter.showDialogFragment(speakEngineDialog, new VoiceOptionsDialog());
                    return;
                } else {
                    speakEngineDialog.installKokoro(false);
                    return;
                }
            case 2:
                TextView textView = engineRadioBinding.tvManage;
                Context contextR04 = speakEngineDialog.requireContext();
                KokoroInstallState kokoroInstallState4 = KokoroModelFiles.state;
                // Short, readable size text from KokoroModelFiles.modelSize; it is shown in the
                // delete label and also handed to ModelActionHandler as its path argument.
                String strFormatShortFileSize = Formatter.formatShortFileSize(contextR04, KokoroModelFiles.modelSize(speakEngineDialog.requireContext()));
                Context contextR05 = speakEngineDialog.requireContext();
                ArrayList arrayList = new ArrayList();
                // Passed to setSelection while still empty, so no item is in the popup's
                // selection.
                LinkedHashSet linkedHashSet = new LinkedHashSet();
                String strReinstall = speakEngineDialog.getString(R.string.kokoro_model_reinstall);
                // The ids "reinstall" and "delete" are the keys that ModelActionHandler action 2
                // compares against.
                arrayList.add(new ActionItem("reinstall", strReinstall));
                String strDelete = speakEngineDialog.getString(R.string.kokoro_model_delete_with_size, new Object[]{strFormatShortFileSize});
                arrayList.add(new ActionItem("delete", strDelete));
                ModelActionHandler modelActionHandler = new ModelActionHandler(speakEngineDialog, strFormatShortFileSize, 2);
                ActionPopup actionPopup = new ActionPopup(contextR05);
                actionPopup.ensureLayoutManager();
                actionPopup.setSelection(linkedHashSet);
                actionPopup.setItems(arrayList);
                DispatchLambda popupActionCallback = new DispatchLambda(actionPopup, 11, modelActionHandler);
                actionPopup.setOnActionClick(popupActionCallback);
                // Anchored to the manage text, with no horizontal shift and a 4 dp vertical offset
                // cast to whole pixels.
                actionPopup.showAsDropDown(textView, 0, (int) BatchDelayReporter.dpToPx(4.0f));
                return;
            case 3:
                ModelInstallState modelInstallState = ModelFileScanner.state;
                // Same check as action 0, but for the FastVits model folder and its own fixed id.
                if (ModelFileScanner.missingFiles(ModelFileScanner.modelDir(speakEngineDialog.requireContext())).isEmpty()) {
                    speakEngineDialog.onModelSelected("xuanjuan:vits-fast-offline:v1");
                    return;
                }
                boolean zContains2 = SetsKt.setOf(new ModelInstallPhase[]{ModelInstallPhase.PREPARING, ModelInstallPhase.DOWNLOADING, ModelInstallPhase.EXTRACTING}).contains(ModelFileScanner.state.phase);
                CompoundButton compoundButton2 = (AppCompatRadioButton) engineRadioBinding.radioButton;
                // As with Kokoro, the radio is always unchecked while files are missing, and
                // installFastVits(false) runs only when no install phase is active.
                if (!zContains2) {
                    compoundButton2.setChecked(false);
                    speakEngineDialog.installFastVits(false);
                    return;
                } else {
                    compoundButton2.setChecked(false);
                    return;
                }
            case 4:
                // Mirrors action 1 with FastVitsModelInstallService and ModelFileScanner.state: a
                // running install is stopped and marked CANCELED before the UI refresh.
                if (SetsKt.setOf(new ModelInstallPhase[]{ModelInstallPhase.PREPARING, ModelInstallPhase.DOWNLOADING, ModelInstallPhase.EXTRACTING}).contains(ModelFileScanner.state.phase)) {
                    int i3 = 0;
                    Context contextR07 = speakEngineDialog.requireContext();
                    Intent intent2 = new Intent(contextR07, (Class<?>) FastVitsModelInstallService.class);
                    intent2.setAction("stop");
                    BatchDelayReporter.startService(contextR07, intent2);
                    ModelFileScanner.state = new ModelInstallState(ModelInstallPhase.CANCELED);
                    speakEngineDialog.updateFastVitsUi(engineRadioBinding);
                    return;
                }
                ModelInstallState modelInstallState2 = ModelFileScanner.state;
                // Unlike action 1, a complete model here is selected directly instead of opening a
                // voice options dialog.
                if (ModelFileScanner.missingFiles(ModelFileScanner.modelDir(speakEngineDialog.requireContext())).isEmpty()) {
                    speakEngineDialog.onModelSelected("xuanjuan:vits-fast-offline:v1");
                    return;
                } else {
                    speakEngineDialog.installFastVits(false);
                    return;
                }
            default:
                // Mirrors action 2 for FastVits; its handler uses action 3, whose delete path
                // confirms with the fast_vits strings.
                TextView textView2 = engineRadioBinding.tvManage;
                Context contextR08 = speakEngineDialog.requireContext();
                ModelInstallState modelInstallState3 = ModelFileScanner.state;
                String strFormatShortFileSize2 = Formatter.formatShortFileSize(contextR08, ModelFileScanner.modelSize(speakEngineDialog.requireContext()));
                Context contextR09 = speakEngineDialog.requireContext();
                ArrayList arrayList2 = new ArrayList();
                LinkedHashSet linkedHashSet2 = new LinkedHashSet();
                String strReinstall2 = speakEngineDialog.getString(R.string.fast_vits_model_reinstall);
                arrayList2.add(new ActionItem("reinstall", strReinstall2));
                String strDelete2 = speakEngineDialog.getString(R.string.fast_vits_model_delete_with_size, new Object[]{strFormatShortFileSize2});
                arrayList2.add(new ActionItem("delete", strDelete2));
                ModelActionHandler modelActionHandler2 = new ModelActionHandler(speakEngineDialog, strFormatShortFileSize2, 3);
                ActionPopup actionPopup2 = new ActionPopup(contextR09);
                actionPopup2.ensureLayoutManager();
                actionPopup2.setSelection(linkedHashSet2);
                actionPopup2.setItems(arrayList2);
                DispatchLambda popupActionCallback2 = new DispatchLambda(actionPopup2, 11, modelActionHandler2);
                actionPopup2.setOnActionClick(popupActionCallback2);
                actionPopup2.showAsDropDown(textView2, 0, (int) BatchDelayReporter.dpToPx(4.0f));
                return;
        }
    }
}
