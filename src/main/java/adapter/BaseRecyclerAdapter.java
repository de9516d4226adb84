package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import kotlin.collections.CollectionsKt;
import recycler.ItemViewHolder;

/**
 * Base of the app's list adapters: one binding per row. Subclasses inflate a row (getViewBinding),
 * set its listeners once (registerListener) and bind an item to it (convert); payloads that are
 * not empty ask for a partial bind.
 */
public abstract class BaseRecyclerAdapter<ITEM, VB extends ViewBinding> extends RecyclerView.Adapter<ItemViewHolder> {
    public final Context context;
    public final LayoutInflater inflater;
    public final List<ITEM> items = new ArrayList<>();
    /** Whether the host screen is in the foreground; hosts set it on resume and pause. */
    public boolean visible = true;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    protected abstract VB getViewBinding(ViewGroup parent);

    protected abstract void registerListener(ItemViewHolder holder, VB binding);

    protected abstract void convert(ItemViewHolder holder, VB binding, ITEM item, List<Object> payloads);

    /** The host screen came to the foreground (true) or left it (false). */
    public void updateVisible(boolean visible) {
        this.visible = visible;
    }

    /** Called after every change to the list. */
    public void onCurrentListChanged() {
    }

    public List<ITEM> getItems() {
        return items;
    }

    public ITEM getItem(int position) {
        return CollectionsKt.getOrNull(items, position);
    }

    /**
     * Replaces the items, telling the list only the rows that changed (itemCallback compares old
     * and new items; detectMoves also finds moved rows).
     */
    public void setItems(List<ITEM> newItems, androidx.recyclerview.widget.DiffUtil.ItemCallback<? super ITEM> itemCallback,
                         boolean detectMoves) {
        List<ITEM> oldItems = new ArrayList<>(items);
        List<ITEM> next = newItems == null ? new ArrayList<>() : new ArrayList<>(newItems);
        androidx.recyclerview.widget.DiffUtil.DiffResult diff = androidx.recyclerview.widget.DiffUtil.calculateDiff(
                new androidx.recyclerview.widget.DiffUtil.Callback() {
                    @Override
                    public int getOldListSize() {
                        return oldItems.size();
                    }

                    @Override
                    public int getNewListSize() {
                        return next.size();
                    }

                    @Override
                    public boolean areItemsTheSame(int oldPosition, int newPosition) {
                        return itemCallback.areItemsTheSame(oldItems.get(oldPosition), next.get(newPosition));
                    }

                    @Override
                    public boolean areContentsTheSame(int oldPosition, int newPosition) {
                        return itemCallback.areContentsTheSame(oldItems.get(oldPosition), next.get(newPosition));
                    }

                    @Override
                    public Object getChangePayload(int oldPosition, int newPosition) {
                        return itemCallback.getChangePayload(oldItems.get(oldPosition), next.get(newPosition));
                    }
                }, detectMoves);
        items.clear();
        items.addAll(next);
        diff.dispatchUpdatesTo(this);
        onCurrentListChanged();
    }

    public void setItems(List<ITEM> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
        onCurrentListChanged();
    }

    /** Puts item in place of the one at position and rebinds that row with the payload. */
    public void updateItem(int position, ITEM item, Object payload) {
        if (position >= 0 && position < items.size()) {
            items.set(position, item);
            notifyItemChanged(position, payload);
        }
    }

    public void removeItem(int position) {
        if (position >= 0 && position < items.size()) {
            items.remove(position);
            notifyItemRemoved(position);
            onCurrentListChanged();
        }
    }

    public void swapItem(int from, int to) {
        if (from >= 0 && to >= 0 && from < items.size() && to < items.size()) {
            Collections.swap(items, from, to);
            notifyItemMoved(from, to);
        }
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
        onCurrentListChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder holder = new ItemViewHolder(getViewBinding(parent));
        registerListener(holder, (VB) holder.binding);
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(ItemViewHolder holder, int position, List<Object> payloads) {
        ITEM item = getItem(holder.getLayoutPosition());
        if (item != null) {
            convert(holder, (VB) holder.binding, item, payloads);
        }
    }
}
