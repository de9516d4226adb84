/*
 * RecyclerView adapter that shows each BookSourceItem's value in a CodeView under its hint. Each
 * bind decides whether the value can be edited. Text judged large, or text containing combining
 * marks, is replaced by a placeholder and shown read-only, and its clicks and long clicks go to
 * handlers built with the item. Editable rows write every edit straight back into the item through
 * a TextSyncWatcher.
 */
package app.booksource.edit;

import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import codetext.CodeHighlighter;
import codetext.DisplayText;
import codetext.TextChecks;

import com.shp.novelassistant.R;

import config.EditorConfig;

import databinding.CodeViewBinding;

import entity.BookSourceItem;

import io.legado.app.ui.widget.code.CodeView;

import java.util.ArrayList;
import java.util.Objects;

import androidx.recyclerview.widget.RecyclerView;

import listener.ClickActions;

public final class CodeAdapter extends RecyclerView.Adapter {
    public final CodeItemAction itemAction;
    /**
     * Read once when the adapter is built, so a later change to the editor setting only affects a
     * new adapter; read-only rows ignore it and show at most 6 lines.
     */
    public final int maxLines = EditorConfig.getMaxLines();
    public ArrayList items = new ArrayList();

    public CodeAdapter(CodeItemAction codeItemAction) {
        this.itemAction = codeItemAction;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CodeViewHolder holder = (CodeViewHolder) viewHolder;
        Object obj = this.items.get(i);
        obj.getClass();
        BookSourceItem bookSourceItem = (BookSourceItem) obj;
        CodeViewBinding codeViewBinding = holder.binding;
        CodeAdapter adapter = holder.adapter;
        String str = bookSourceItem.value;
        // A null value is shown as empty text, and an editable row leaves the item's value null
        // until the user edits it.
        if (str == null) {
            str = "";
        }
        boolean isLarge = TextChecks.isLargeText(str);
        View view = holder.itemView;
        DisplayText displayText;
        if (isLarge) {
            // A value of n characters that counts as large appears as the placeholder filled with
            // n and cannot be edited.
            displayText = new DisplayText(Objects.requireNonNull(view.getContext().getString(R.string.large_text_placeholder, new Object[]{Integer.valueOf(str.length())})), false);
        } else {
            String placeholder = view.getContext().getString(R.string.combining_text_placeholder);
            placeholder.getClass();
            boolean hasCombining = TextChecks.hasCombiningMarks(str);
            displayText = new DisplayText(hasCombining ? placeholder : str, !hasCombining);
        }
        boolean editable = displayText.editable;
        holder.readOnly = !editable;
        CodeView codeView = codeViewBinding.codeView;
        codeView.setTag(R.id.tag, bookSourceItem.key);
        // Holders are reused, so the watcher left by the previous bind is taken off before
        // setText; otherwise the new text would be written into the previous row's item.
        Object tag = codeView.getTag(R.id.tag2);
        if (tag != null && (tag instanceof TextWatcher)) {
            codeView.removeTextChangedListener((TextWatcher) tag);
        }
        codeView.setTag(R.id.tag2, null);
        codeView.setOnClickListener((View.OnClickListener) null);
        codeView.setOnLongClickListener((View.OnLongClickListener) null);
        codeView.setOnFocusChangeListener((View.OnFocusChangeListener) null);
        codeView.setEnabled(true);
        codeView.setClickable(true);
        codeView.setLongClickable(true);
        codeView.setAlpha(1.0f);
        codeView.setContentDescription((CharSequence) null);
        // readOnly is set just above, before updateFocusState, so focus and cursor match this item
        // rather than the holder's previous one.
        codeView.setMaxLines(holder.readOnly ? 6 : adapter.maxLines);
        holder.updateFocusState();
        String text = displayText.text;
        codeView.setText(text);
        codeViewBinding.hintView.setHint(bookSourceItem.hint);
        // The watcher is attached only after setText, so loading the text does not write back into
        // the item. It is stored under tag2 so the next bind can remove it.
        if (editable) {
            TextSyncWatcher watcher = new TextSyncWatcher(bookSourceItem, 0);
            codeView.addTextChangedListener(watcher);
            codeView.setTag(R.id.tag2, watcher);
        } else {
            codeView.setContentDescription(text);
            codeView.setOnClickListener(new ClickActions(adapter, 11, bookSourceItem));
            codeView.setOnLongClickListener(new LongClickListener(adapter, 0, bookSourceItem));
        }
        codeView.clearFocus();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        CodeViewBinding binding = CodeViewBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup);
        CodeView codeView = binding.codeView;
        // Highlighting rules, colors and edit behaviour are applied once per created view, not on
        // each bind.
        CodeHighlighter.applySyntaxRules(codeView);
        CodeHighlighter.applyColorScheme(codeView);
        CodeHighlighter.applyEditBehavior(codeView);
        return new CodeViewHolder(this, binding);
    }
}
