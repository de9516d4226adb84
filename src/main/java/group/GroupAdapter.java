package group;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.booksource.edit.LongClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

import recycler.ItemViewHolder;

/**
 * Rows of a group list, one line each: an item's title, or the title stored for its key in
 * titleOverrides; a long press toasts the whole title (LongClickListener 2).
 */
public final class GroupAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    public final Context context;
    public final Map<String, String> titleOverrides = new HashMap<>();
    public final List<GroupItem> items = new ArrayList<>();

    public GroupAdapter(Context context) {
        this.context = context;
    }

    public GroupItem getItemOrNull(int position) {
        return CollectionsKt.getOrNull(items, position);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = (TextView) LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        row.setSingleLine(true);
        row.setEllipsize(TextUtils.TruncateAt.END);
        ItemViewHolder holder = new ItemViewHolder(() -> row);
        row.setOnLongClickListener(new LongClickListener(this, 2, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        GroupItem item = items.get(position);
        String title = titleOverrides.get(item.getKey());
        ((TextView) holder.itemView).setText(title != null ? title : item.getEntry().getTitle());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
