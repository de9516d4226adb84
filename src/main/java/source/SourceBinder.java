package source;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds a source list's rows again: app.scroll.TaskRunner 5 rebinds all of them with the
 * "upSourceHost" payload, so each row redraws its host part only.
 */
public final class SourceBinder {
    public final RecyclerView.Adapter<?> adapter;

    public SourceBinder(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
    }

    /** The rows the list has. */
    public int count() {
        return adapter.getItemCount();
    }

    /** Rebinds count rows from start with payload. */
    public void load(int start, int count, Bundle payload) {
        adapter.notifyItemRangeChanged(start, count, payload);
    }
}
