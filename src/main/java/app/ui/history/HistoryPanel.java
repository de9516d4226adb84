package app.ui.history;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import app.databinding.ItemBinding;

import com.shp.novelassistant.R;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;

/**
 * The undo/redo bar of an editor (the code editor's HTML variant): a title item, an undo and a redo
 * item (UndoRedoBinder 1-3) in container. It keeps the editor's texts as they were read (record),
 * newest last; undo and redo step to the text before or after the current one and show it in the
 * editor (select), the title lists them all to pick one (HistoryClickListener).
 */
public final class HistoryPanel {
    /** The editor the panel serves. */
    public interface Host {
        /** Reads the editor's current text and hands it to onText (on the main thread). */
        void readHistoryText(Function1<String, Unit> onText);

        /** Puts text into the editor (a history entry was picked). */
        void showHistoryText(String text);
    }

    public final Context context;
    /** The screen's lifecycle scope. */
    public final CoroutineScope scope;
    public final ViewGroup container;
    public final Host host;
    /** The recorded texts, oldest first. */
    public final ArrayList<String> entries = new ArrayList<>();
    /** The entry the editor shows; -1 when there is none. */
    public int index = -1;
    /** The title item's text: "History i/n". */
    public String title;
    private final TextView titleView;
    private final TextView undoView;
    private final TextView redoView;

    public HistoryPanel(Context context, CoroutineScope scope, ViewGroup container, Host host) {
        this.context = context;
        this.scope = scope;
        this.container = container;
        this.host = host;
        this.title = context.getString(R.string.code_edit_history_empty);
        container.removeAllViews();
        titleView = add(1);
        undoView = add(2);
        redoView = add(3);
        refresh();
    }

    private TextView add(int mode) {
        ItemBinding item = (ItemBinding) new UndoRedoBinder(this, mode).invoke(container);
        container.addView(item.getRoot());
        return item.label;
    }

    /** Forgets every entry (a new text was loaded). */
    public void reset() {
        entries.clear();
        index = -1;
        refresh();
    }

    /**
     * Records text as the newest entry, unless the current entry already holds it; entries after
     * the current one (undone ones) are dropped first. The new entry becomes current.
     */
    public void record(String text) {
        if (index >= 0 && entries.get(index).equals(text)) {
            return;
        }
        while (entries.size() > index + 1) {
            entries.remove(entries.size() - 1);
        }
        entries.add(text);
        new UndoRedoBinder(this, 0).invoke(entries.size() - 1);
    }

    /** Makes the entry at index current (the bar only). */
    public void update(int index) {
        this.index = index;
        refresh();
    }

    /** Shows the entry at index in the editor and makes it current; an index out of range does nothing. */
    public void select(int index) {
        if (index < 0 || index >= entries.size()) {
            return;
        }
        update(index);
        host.showHistoryText(entries.get(index));
    }

    private void refresh() {
        title = entries.isEmpty() ? context.getString(R.string.code_edit_history_empty)
                : context.getString(R.string.code_edit_history, index + 1, entries.size());
        titleView.setText(title);
        undoView.setEnabled(index > 0);
        redoView.setEnabled(index >= 0 && index < entries.size() - 1);
    }
}
