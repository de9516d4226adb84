package app.autotask;

import android.os.Bundle;

import app.highlight.HighlightRuleAdapter;
import app.scroll.SelectionHelper;

import io.legado.app.data.entities.HighlightRule;

import java.util.Set;

import kotlin.collections.CollectionsKt;

/**
 * Drag selection over a highlight-rule list: rows are keyed by rule uuid and a change of one row
 * is shown with the "selected" payload, then the selection bar count is refreshed.
 */
public final class DragCallback extends SelectionHelper {
    public final HighlightRuleAdapter adapter;

    public DragCallback(HighlightRuleAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Set getSelectionSet() {
        return adapter.selectedUuids;
    }

    @Override
    public Object getKeyAt(int position) {
        HighlightRule rule = (HighlightRule) CollectionsKt.getOrNull(adapter.items, position);
        return rule != null ? rule.getUuid() : null;
    }

    /**
     * False when no rule sits at position; otherwise the uuid is added or removed and the row
     * rebinds its checkbox.
     */
    @Override
    public boolean setItemSelected(int position, boolean state) {
        HighlightRule rule = (HighlightRule) CollectionsKt.getOrNull(adapter.items, position);
        if (rule == null) {
            return false;
        }
        if (state) {
            adapter.selectedUuids.add(rule.getUuid());
        } else {
            adapter.selectedUuids.remove(rule.getUuid());
        }
        Bundle payload = new Bundle();
        payload.putBoolean("selected", state);
        adapter.notifyItemChanged(position, payload);
        adapter.activity.updateSelectionCount();
        return true;
    }
}
