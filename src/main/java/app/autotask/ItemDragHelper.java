package app.autotask;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.collections.CollectionsKt;
import ui.Entry;
import ui.ReaderMenuConfigAdapter;

/**
 * Drag-to-reorder for the reader menu config list: a row moves up and down inside its own zone
 * (drawer or "more"), started from the row's handle, not by long press; the new order is saved
 * once when the row is dropped.
 */
public final class ItemDragHelper extends ItemTouchHelper.Callback {
    public final ReaderMenuConfigAdapter adapter;
    // A move happened since the drag started
    private boolean moved;

    public ItemDragHelper(ReaderMenuConfigAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    /** Only between two entries of the same zone; the check box moves an entry across. */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = source.getBindingAdapterPosition();
        int to = target.getBindingAdapterPosition();
        Entry fromEntry = (Entry) CollectionsKt.getOrNull(adapter.items, from);
        Entry toEntry = (Entry) CollectionsKt.getOrNull(adapter.items, to);
        if (fromEntry == null || toEntry == null || fromEntry.primary != toEntry.primary) {
            return false;
        }
        adapter.swapItem(from, to);
        moved = true;
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Swipe is not enabled in the movement flags
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (moved) {
            moved = false;
            // Zone titles sit on the first row of each zone, which may have changed
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
            adapter.saveMenuConfig();
        }
    }
}
