/*
 * Keeps the static CodeEditActivity.draftText, which all activity instances share, equal to the
 * field's latest non-empty text; clearing the field leaves the previous draft in place, and the
 * other two hooks do nothing.
 */
package app.codeeditor;

import android.text.Editable;
import android.text.TextWatcher;

import io.legado.app.ui.code.CodeEditActivity;

public final class DraftTextWatcher implements TextWatcher {
    @Override
    public final void afterTextChanged(Editable editable) {
        if (editable != null && editable.length() != 0) {
            CodeEditActivity.draftText = editable.toString();
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

}
