/*
 * A one-argument callback whose fixed action code picks what it does to a SpeakEngineDialog. Codes
 * 0 and 2 refresh one of two engine radio bindings, if that binding exists. Code 1 fills the
 * ExportRequest it is given with the dialog adapter's items as pretty-printed JSON. Code 3 and any
 * other code start a SpeakEngineTask in the dialog's lifecycle scope, passing 0 or 1. Every branch
 * returns Unit.
 */
package ui;

import app.book.coroutine.JsonUtils;

import androidx.lifecycle.LifecycleOwnerKt;

import databinding.EngineRadioBinding;

import filemanager.ExportFile;
import filemanager.ExportRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.Charsets;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class HttpTtsCallback implements Function1 {
    /**
     * Set once in the constructor, so a given instance always takes the same branch of invoke.
     */
    public final int action;
    public final SpeakEngineDialog dialog;

    public HttpTtsCallback(SpeakEngineDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object importLauncher) {
        SpeakEngineDialog dVar = this.dialog;
        switch (this.action) {
            case 0: {
                EngineRadioBinding secondaryRadio = dVar.getKokoroBinding();
                // A null binding is skipped, so nothing is refreshed until the binding exists.
                if (secondaryRadio != null) {
                    dVar.updateKokoroUi(secondaryRadio);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                // Only this branch reads the argument, casting it to ExportRequest; the other
                // branches ignore it.
                ExportRequest importLauncher1 = (ExportRequest) importLauncher;
                importLauncher1.mode = 3;
                // The adapter items are copied to a list before serializing, and the JSON text is
                // encoded as UTF-8 bytes for the application/json file.
                byte[] bytes = JsonUtils.prettyMapper().toJson(CollectionsKt.toList(dVar.getAdapter().items)).getBytes(Charsets.UTF_8);
                importLauncher1.file = new ExportFile("httpTts.json", "application/json", bytes);
                return Unit.INSTANCE;
            }
            case 2: {
                EngineRadioBinding primaryRadio = dVar.getFastVitsBinding();
                if (primaryRadio != null) {
                    dVar.updateFastVitsUi(primaryRadio);
                }
                return Unit.INSTANCE;
            }
            case 3:
                // The coroutine is bound to the dialog's lifecycle scope, so it is cancelled with
                // that lifecycle; the default branch differs only in passing 1 instead of 0.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(dVar), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SpeakEngineTask(dVar, null, 0));
                return Unit.INSTANCE;
            default:
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(dVar), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SpeakEngineTask(dVar, null, 1));
                return Unit.INSTANCE;
        }
    }
}
