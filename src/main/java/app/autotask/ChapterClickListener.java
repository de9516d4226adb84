package app.autotask;

import android.view.View;
import app.book.fetch.ChapterSelectAdapter;
import io.legado.app.data.entities.BookChapter;
import java.util.ArrayList;
import java.util.List;
import recycler.ItemViewHolder;

/**
 * A tap on a row of a ChapterSelectAdapter: it adds the row's chapter to the selection or takes it
 * out; outside selection mode the tap starts it with this chapter alone.
 */
public final class ChapterClickListener implements View.OnClickListener {
    public final ItemViewHolder holder;
    public final ChapterSelectAdapter adapter;

    public ChapterClickListener(ItemViewHolder holder, ChapterSelectAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        int clicked = holder.getLayoutPosition();
        Object item = adapter.getItem(clicked);
        if (!(item instanceof BookChapter) || ((BookChapter) item).isVolume()) {
            return;
        }
        List<Integer> positions = new ArrayList<>();
        if (!adapter.selectionMode) {
            adapter.selectionMode = true;
            adapter.notifyDataSetChanged();
            positions.add(clicked);
        } else {
            List items = adapter.getItems();
            for (int i = 0; i < items.size(); i++) {
                boolean selected = adapter.selectedIndexes.contains(((BookChapter) items.get(i)).getIndex());
                if (selected != (i == clicked)) {
                    positions.add(i);
                }
            }
        }
        adapter.updateSelection(positions);
    }
}
