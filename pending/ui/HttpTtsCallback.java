package ui;

import app.book.coroutine.JsonUtils;

import c3.x0_2;

import databinding.EngineRadioBinding;

import filepicker.FileData;
import filepicker.FileHandleOptions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.Charsets;

import lp.o_2;

import tq.b0_2;

/**
 * A single callback whose action chooses what it does with its argument. Only action 1 uses the
 * argument.
 */
public final class HttpTtsCallback implements Function1 {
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
                // Skipped while the radio binding is null.
                EngineRadioBinding secondaryRadio = dVar.secondaryRadioBinding;
                if (secondaryRadio != null) {
                    dVar.updateSecondaryRadio(secondaryRadio);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                FileHandleOptions importLauncher1 = (FileHandleOptions) importLauncher;
                importLauncher1.mode = 3;
                // Exports the adapter's current items as pretty-printed UTF-8 JSON in a file named
                // "httpTts.json".
                byte[] bytes = JsonUtils.prettyMapper().l(o_2.L0(dVar.getAdapter().items)).getBytes(Charsets.UTF_8);
                importLauncher1.fileData = new FileData("httpTts.json", "application/json", bytes);
                return Unit.INSTANCE;
            }
            case 2: {
                EngineRadioBinding primaryRadio = dVar.primaryRadioBinding;
                if (primaryRadio != null) {
                    dVar.updatePrimaryRadio(primaryRadio);
                }
                return Unit.INSTANCE;
            }
            case 3:
                // Both remaining branches start SpeakEngineTask on the dialog and differ only in
                // its last argument: 0 here, 1 for action 4 and above.
                b0_2.B(x0_2.e(dVar), null, null, new SpeakEngineTask(dVar, null, 0), 3);
                return Unit.INSTANCE;
            default:
                b0_2.B(x0_2.e(dVar), null, null, new SpeakEngineTask(dVar, null, 1), 3);
                return Unit.INSTANCE;
        }
    }
}
