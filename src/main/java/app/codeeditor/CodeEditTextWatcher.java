package app.codeeditor;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CheckBox;

import databinding.OptionsHolder;
import kotlin.text.StringsKt;

import io.legado.app.ui.code.CodeEditActivity;

/**
 * One watcher shared by several targets; caseIndex selects how target is cast. Kind 0 (the code
 * editor's find field: target is the activity) and kind 1 (an options holder's two check boxes
 * that a count of 0 clears) are built here; the kinds whose targets are not built (playback host,
 * search fragment, highlight spans) and the AndroidX and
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
            case 1: {
                OptionsHolder optionsHolder = (OptionsHolder) obj2;
                CheckBox checkBox = (CheckBox) optionsHolder.primaryCheck;
                Integer intOrNull = StringsKt.toIntOrNull(String.valueOf(editable));
                // Both boxes are cleared and the primary one disabled only when intOrNull is
                // exactly 0. A null or non-zero result re-enables it.
                if (intOrNull == null || intOrNull.intValue() != 0) {
                    checkBox.setEnabled(true);
                } else {
                    checkBox.setChecked(false);
                    ((CheckBox) optionsHolder.secondaryCheck).setChecked(false);
                    checkBox.setEnabled(false);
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
            case 1:
                break;
            default:
                throw new IllegalStateException("CodeEditTextWatcher kind " + i4);
        }
    }
}
