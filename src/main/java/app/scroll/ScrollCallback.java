/*
 * Declares callbacks for a RecyclerView item update and for a changed index range.
 */
package app.scroll;

import androidx.recyclerview.widget.RecyclerView;

import recycler.ItemViewHolder;

public interface ScrollCallback {
    void onUpdate(RecyclerView recyclerView, ItemViewHolder viewHolder);

    void onRangeChanged(int start, int end);
}
