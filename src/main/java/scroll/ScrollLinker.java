package scroll;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.scroll.ScrollCallback;

import recycler.ItemViewHolder;

/**
 * ItemTouchHelper callback that lets rows be dragged up and down: each move is handed to the list
 * as onRangeChanged(from, to), and the drop as onUpdate. dragEnabled turns on the long-press
 * start; with it off a drag starts only from startDrag (a row's handle). No swiping.
 */
public final class ScrollLinker extends ItemTouchHelper.Callback {
    public final ScrollCallback callback;
    public boolean dragEnabled;

    public ScrollLinker(ScrollCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return dragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        callback.onRangeChanged(viewHolder.getBindingAdapterPosition(), target.getBindingAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Swipe flags are never set, so a swipe cannot complete; the row is simply redrawn.
        RecyclerView.Adapter<?> adapter = viewHolder.getBindingAdapter();
        if (adapter != null) {
            adapter.notifyItemChanged(viewHolder.getBindingAdapterPosition());
        }
    }

    /** The drop: the list saves the order changes gathered during the drag. */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof ItemViewHolder) {
            callback.onUpdate(recyclerView, (ItemViewHolder) viewHolder);
        }
    }
}
