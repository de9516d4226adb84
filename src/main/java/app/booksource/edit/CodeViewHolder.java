/*
 * ViewHolder for one CodeView row. The adapter sets readOnly on each bind and then calls
 * updateFocusState, and the kind-0 attach listener registered here calls it again on each attach.
 */
package app.booksource.edit;

import databinding.CodeViewBinding;

import io.legado.app.ui.widget.code.CodeView;

import androidx.recyclerview.widget.RecyclerView;

public final class CodeViewHolder extends RecyclerView.ViewHolder {
    public final CodeViewBinding binding;
    public final CodeAdapter adapter;
    public boolean readOnly;

    public CodeViewHolder(CodeAdapter codeAdapter, CodeViewBinding codeViewBinding) {
        super(codeViewBinding.root);
        this.adapter = codeAdapter;
        this.binding = codeViewBinding;
        codeViewBinding.codeView.addOnAttachStateChangeListener(new ViewAttachListener(this, 0));
    }

    public final void updateFocusState() {
        CodeView codeView = this.binding.codeView;
        // The cursor is hidden first and shown again only for an editable row, so a read-only row
        // never shows a cursor.
        codeView.setCursorVisible(false);
        codeView.setFocusable(!this.readOnly);
        codeView.setFocusableInTouchMode(!this.readOnly);
        if (!this.readOnly) {
            codeView.setCursorVisible(true);
        }
    }
}
