package app.book.task;

import androidx.appcompat.widget.SearchView;

import app.util.CommonUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import searchui.SearchPanel;

/**
 * App half of a class R8 merged with library code (lattice crypto, bidi runs, OkHttp's connection
 * planner, media3's ID3 reader, Material's insets and navigation callbacks): the holder of one
 * shared resource (getOrCreate) and a search panel's query listener. The library half waits in pending/app/book/task/DispatchHolder.java.
 */
public final class DispatchHolder implements SearchView.OnQueryTextListener {
    public final int kind;
    public Object data;

    public DispatchHolder(Object data, int type) {
        this.kind = type;
        this.data = data;
    }

    /**
     * Returns the cached resource while check accepts it; otherwise closes it and stores a new
     * one. Synchronized so concurrent callers never close or build twice.
     */
    public synchronized AutoCloseable getOrCreate(Function1 check, Function0 block) {
        AutoCloseable oldResource = (AutoCloseable) data;
        if (oldResource != null) {
            if (((Boolean) check.invoke(oldResource)).booleanValue()) {
                return oldResource;
            }
        }
        // Cleared before closing, so if close or block throws, no stale resource stays cached and
        // data remains null.
        this.data = null;
        if (oldResource != null) {
            CommonUtils.close(oldResource);
        }
        Object newResource = block.invoke();
        this.data = (AutoCloseable) newResource;
        return (AutoCloseable) newResource;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Throws NullPointerException when the text is null.
        newText.getClass();
        SearchPanel.updateMode((SearchPanel) this.data, 3);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        query.getClass();
        SearchPanel panel = (SearchPanel) this.data;
        // Submitting moves to the page after the current one.
        panel.showPage(panel.pageIndex + 1);
        return true;
    }
}
