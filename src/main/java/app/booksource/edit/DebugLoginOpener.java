/*
 * Deferred action that opens the debug screen (kind 0) or the login screen (any other kind) for
 * the source key. Each branch launches only from its matching READY state and moves to the OPEN
 * state first, so a second call launches nothing. EditResultHandler then expects that OPEN state
 * when the result comes back.
 */
package app.booksource.edit;

import io.legado.app.ui.book.source.edit.JsSourceEditActivity;

import kotlin.Unit;

public final class DebugLoginOpener implements kotlin.jvm.functions.Function0<Object> {
    public final int kind;
    public final JsSourceEditActivity activity;
    public final String key;

    public DebugLoginOpener(JsSourceEditActivity jsSourceEditActivity, String str, int i) {
        this.kind = i;
        this.activity = jsSourceEditActivity;
        this.key = str;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        String str = this.key;
        JsSourceEditActivity jsSourceEditActivity = this.activity;
        switch (this.kind) {
            case 0:
                // Launch only when the editor is waiting to open the debug screen
                if (jsSourceEditActivity.editState == EditState.DEBUG_READY) {
                    jsSourceEditActivity.editState = EditState.DEBUG_OPEN;
                    // IntentExtraSetter kind 0 puts the key into the launch intent; kind 1 also
                    // adds the type.
                    jsSourceEditActivity.debugLauncher.launch(new IntentExtraSetter(str, 0));
                }
                return unit;
            default:
                if (jsSourceEditActivity.editState == EditState.LOGIN_READY) {
                    jsSourceEditActivity.editState = EditState.LOGIN_OPEN;
                    jsSourceEditActivity.loginLauncher.launch(new IntentExtraSetter(str, 1));
                }
                return unit;
        }
    }
}
