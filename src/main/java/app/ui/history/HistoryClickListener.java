package app.ui.history;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.actions.ActionRunnable;

import kotlin.Unit;

/**
 * The history bar's items: 0 undo, 1 redo (the editor's current text is recorded first, so edits
 * since the last entry are kept), 2 the title, which lists the entries to pick one. The step is
 * posted to the bar (ActionRunnable 14 selects the entry).
 */
public final class HistoryClickListener implements View.OnClickListener {
    public final HistoryPanel panel;
    public final int action;

    public HistoryClickListener(HistoryPanel panel, int action) {
        this.panel = panel;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        HistoryPanel panel = this.panel;
        switch (action) {
            case 0:
            case 1:
                int step = action == 0 ? -1 : 1;
                panel.host.readHistoryText(text -> {
                    panel.record(text);
                    panel.container.post(new ActionRunnable(panel, panel.index + step, 14));
                    return Unit.INSTANCE;
                });
                break;
            default:
                String[] labels = new String[panel.entries.size()];
                for (int i = 0; i < labels.length; i++) {
                    String text = panel.entries.get(i).trim();
                    int end = text.indexOf('\n');
                    String first = end >= 0 ? text.substring(0, end) : text;
                    labels[i] = (i + 1) + ". " + (first.length() > 40 ? first.substring(0, 40) + "…" : first);
                }
                new AlertDialog.Builder(panel.context)
                        .setTitle(panel.title)
                        .setItems(labels, (dialog, which) -> panel.container.post(new ActionRunnable(panel, which, 14)))
                        .show();
                break;
        }
    }
}
