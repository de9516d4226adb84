package app.codeeditor;

import android.text.Editable;
import android.text.TextWatcher;

import io.legado.app.ui.code.CodeEditActivity;

/**
 * One watcher shared by several targets; caseIndex selects how target is cast. Only kind 0 (the
 * code editor's find field: target is the activity) is built here; the kinds whose targets are not
 * built (options holder, playback host, search fragment, highlight spans) and the AndroidX and
 * Material SearchView internals R8 merged into this class wait in
 * pending/app/codeeditor/CodeEditTextWatcher.java. Any other kind throws IllegalStateException.
 */
public final class CodeEditTextWatcher implements TextWatcher {
    public final int caseIndex;
    public final Object target;

    public CodeEditTextWatcher(Object obj, int i) {
        this.caseIndex = i;
        this.target = obj;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        int i = this.caseIndex;
        Object obj2 = this.target;
        switch (i) {
            case 0: {
                CodeEditActivity codeEditActivity = (CodeEditActivity) obj2;
                // Empty text never overwrites currentCode. It only resets the state view and
                // redraws the editor.
                if (editable != null && editable.length() != 0) {
                    codeEditActivity.updateCode(CodeEditActivity.currentCode = editable.toString());
                } else {
                    codeEditActivity.getSearcher().stopSearch();
                    codeEditActivity.getEditor().invalidate();
                }
                return;
            }
            default:
                throw new IllegalStateException("CodeEditTextWatcher kind " + i);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        int i4 = this.caseIndex;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        int i4 = this.caseIndex;
        switch (i4) {
            case 0:
                break;
            default:
                throw new IllegalStateException("CodeEditTextWatcher kind " + i4);
        }
    }
}
