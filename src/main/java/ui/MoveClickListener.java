package ui;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import recycler.ItemViewHolder;

/**
 * Click on a list row's move arrow; kind 0 is a text-select menu row: the entry goes to the other
 * zone, next to the divider (end of the floating bar, or start of "more"), and the split is saved.
 */
public final class MoveClickListener implements View.OnClickListener {
    public final ItemViewHolder holder;
    public final int kind;
    public final TextSelectMenuConfigDialog dialog;

    public MoveClickListener(ItemViewHolder holder, int kind, TextSelectMenuConfigDialog dialog) {
        this.holder = holder;
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (kind != 0) {
            throw new IllegalStateException("MoveClickListener kind " + kind);
        }
        Object item = CollectionsKt.getOrNull(dialog.getAdapter().items, holder.getBindingAdapterPosition());
        // Dividers have no arrow; a row already gone does nothing
        if (!(item instanceof KeyTitleEntry)) {
            return;
        }
        KeyTitleEntry entry = (KeyTitleEntry) item;
        Pair split = dialog.splitByDivider();
        List<KeyTitleEntry> primary = new ArrayList<>((List<KeyTitleEntry>) split.getFirst());
        List<KeyTitleEntry> secondary = new ArrayList<>((List<KeyTitleEntry>) split.getSecond());
        if (CollectionsKt.removeAll(primary, new SameKeyPredicate(entry, 0))) {
            secondary.add(0, entry);
        } else if (CollectionsKt.removeAll(secondary, new SameKeyPredicate(entry, 1))) {
            primary.add(entry);
        } else {
            return;
        }
        dialog.saveConfig(primary, secondary);
    }
}
