package app.autotask;

import android.os.Bundle;

import androidx.recyclerview.widget.DiffUtil;

import io.legado.app.data.entities.HighlightRule;

import java.util.Objects;

/**
 * Diff callback of a rule list; kind 14 is the highlight-rule list. Highlight rules are the same
 * row when their uuids match; a changed name or enabled state becomes a Bundle payload ("name" =
 * true, "enabled" = the new state), which the adapter applies without a full rebind. Other items
 * compare by equals.
 */
public final class ItemCallbackHelper extends DiffUtil.ItemCallback<Object> {
    public final int kind;

    public ItemCallbackHelper(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        if (oldItem instanceof HighlightRule && newItem instanceof HighlightRule) {
            return Objects.equals(((HighlightRule) oldItem).getUuid(), ((HighlightRule) newItem).getUuid());
        }
        return Objects.equals(oldItem, newItem);
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        if (oldItem instanceof HighlightRule && newItem instanceof HighlightRule) {
            HighlightRule a = (HighlightRule) oldItem;
            HighlightRule b = (HighlightRule) newItem;
            return Objects.equals(a.getName(), b.getName()) && a.isEnabled() == b.isEnabled();
        }
        return Objects.equals(oldItem, newItem);
    }

    /** Null when nothing the row shows has changed. */
    @Override
    public Object getChangePayload(Object oldItem, Object newItem) {
        if (!(oldItem instanceof HighlightRule) || !(newItem instanceof HighlightRule)) {
            return null;
        }
        HighlightRule a = (HighlightRule) oldItem;
        HighlightRule b = (HighlightRule) newItem;
        Bundle payload = new Bundle();
        if (!Objects.equals(a.getName(), b.getName())) {
            payload.putBoolean("name", true);
        }
        if (a.isEnabled() != b.isEnabled()) {
            payload.putBoolean("enabled", b.isEnabled());
        }
        return payload.isEmpty() ? null : payload;
    }
}
