/*
 * Handles results from the screens the source editor opens: kind 0 for the debug screen, kind 1
 * for the code editor, and any other kind for the login screen. Debug and login results are
 * accepted only in their matching OPEN state, and they send the user back to the code editor. The
 * code editor's result decides whether the text is saved and whether BookSourceCheckHandler then
 * opens debug or login.
 */
package app.booksource.edit;

import android.content.Intent;

import app.failure.Failures;

import io.legado.app.ui.book.source.edit.JsSourceEditActivity;

import kotlin.jvm.internal.Intrinsics;

public final class EditResultHandler implements androidx.activity.result.ActivityResultCallback<Object> {
    public final int kind;
    public final JsSourceEditActivity activity;

    public EditResultHandler(JsSourceEditActivity jsSourceEditActivity, int i) {
        this.kind = i;
        this.activity = jsSourceEditActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        String str;
        switch (this.kind) {
            case 0:
                androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult) obj;
                result.getClass();
                JsSourceEditActivity jsSourceEditActivity = this.activity;
                EditState editState = jsSourceEditActivity.editState;
                // getClass throws NullPointerException when no state is set. The result's code and
                // data are never read here; only the state decides.
                editState.getClass();
                if (editState == EditState.DEBUG_OPEN) {
                    jsSourceEditActivity.editState = EditState.READY;
                    // Reopens the editor on the last saved text, or finishes when no text was
                    // kept.
                    String text = jsSourceEditActivity.sourceText;
                    if (text != null) {
                        jsSourceEditActivity.openCodeEditor(text);
                        return;
                    } else {
                        jsSourceEditActivity.finish();
                        return;
                    }
                } else {
                    // Any other state means the result arrived out of order. It goes to
                    // Failures.unexpectedValue with this message, and the state is not changed
                    // here.
                    Failures.unexpectedValue(jsSourceEditActivity.editState, "Unexpected debug result from ");
                    return;
                }
            case 1:
                androidx.activity.result.ActivityResult result2 = (androidx.activity.result.ActivityResult) obj;
                result2.getClass();
                Intent intent = result2.getData();
                String str2 = null;
                if (intent != null) {
                    str = intent.getStringExtra("text");
                } else {
                    str = null;
                }
                JsSourceEditActivity jsSourceEditActivity2 = this.activity;
                // -1 is Activity.RESULT_OK. A cancelled editor, or a result without a text extra,
                // ends the activity in the READY state.
                if (result2.getResultCode() != -1 || str == null) {
                    jsSourceEditActivity2.editState = EditState.READY;
                    jsSourceEditActivity2.finish();
                    return;
                }
                jsSourceEditActivity2.sourceText = str;
                if (intent != null) {
                    str2 = intent.getStringExtra("resultAction");
                }
                // areEqual accepts null, so a missing resultAction means a plain save. For
                // example, resultAction debugSource sets SAVING_FOR_DEBUG, and after the save
                // BookSourceCheckHandler kind 0 opens the debug screen.
                boolean isDebug = Intrinsics.areEqual(str2, "debugSource");
                boolean isLogin = Intrinsics.areEqual(str2, "loginSource");
                jsSourceEditActivity2.editState = isLogin ? EditState.SAVING_FOR_LOGIN : isDebug ? EditState.SAVING_FOR_DEBUG : EditState.SAVING;
                if (isDebug) {
                    jsSourceEditActivity2.saveSource(str, false, false, new BookSourceCheckHandler(jsSourceEditActivity2, 0));
                } else if (isLogin) {
                    jsSourceEditActivity2.saveSource(str, false, false, new BookSourceCheckHandler(jsSourceEditActivity2, 1));
                } else {
                    // Only a plain save passes true for both flags and no follow-up callback.
                    jsSourceEditActivity2.saveSource(str, true, true, null);
                }
                return;
            default:
                androidx.activity.result.ActivityResult result3 = (androidx.activity.result.ActivityResult) obj;
                result3.getClass();
                JsSourceEditActivity jsSourceEditActivity3 = this.activity;
                EditState editState2 = jsSourceEditActivity3.editState;
                editState2.getClass();
                if (editState2 == EditState.LOGIN_OPEN) {
                    jsSourceEditActivity3.editState = EditState.READY;
                    String text2 = jsSourceEditActivity3.sourceText;
                    if (text2 != null) {
                        jsSourceEditActivity3.openCodeEditor(text2);
                        return;
                    } else {
                        jsSourceEditActivity3.finish();
                        return;
                    }
                } else {
                    Failures.unexpectedValue(jsSourceEditActivity3.editState, "Unexpected login result from ");
                    return;
                }
        }
    }
}
