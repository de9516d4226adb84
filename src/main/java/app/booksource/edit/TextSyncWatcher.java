/*
 * TextWatcher that copies the edited text into its BookSourceItem's value after every change, or
 * sets the value to null when no Editable is given. CodeAdapter attaches kind 0 to editable rows.
 * Both kinds behave the same, and the other two callbacks only check that their text is non-null.
 */
package app.booksource.edit;

import android.text.Editable;
import android.text.TextWatcher;

import entity.BookSourceItem;

public final class TextSyncWatcher implements TextWatcher {
    public final int kind;
    public final BookSourceItem item;

    public TextSyncWatcher(BookSourceItem bookSourceItem, int i) {
        this.kind = i;
        this.item = bookSourceItem;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.kind) {
            case 0:
                this.item.value = editable != null ? editable.toString() : null;
                return;
            default:
                this.item.value = editable != null ? editable.toString() : null;
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        charSequence.getClass();
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        charSequence.getClass();
    }
}
