package explore;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import adapter.BaseRecyclerAdapter;
import databinding.ItemExploreBinding;
import io.legado.app.data.entities.BookSource;
import io.legado.app.data.entities.rule.ExploreKind;
import java.util.List;
import recycler.ItemViewHolder;
import sourcecache.ExploreKinds;

/**
 * Rows of the discovery page: a source's name; tapping it expands the row to its explore entries
 * (and collapses the row expanded before), tapping it again collapses it.
 */
public class ExploreAdapter extends BaseRecyclerAdapter<BookSource, ItemExploreBinding> {
    /** The expanded row, -1 for none. */
    public int expandedPosition = -1;

    public ExploreAdapter(Context context) {
        super(context);
    }

    @Override
    protected ItemExploreBinding getViewBinding(ViewGroup parent) {
        return ItemExploreBinding.inflate(inflater, parent, false);
    }

    @Override
    protected void registerListener(ItemViewHolder holder, ItemExploreBinding binding) {
        binding.tvName.setOnClickListener(v -> {
            int position = holder.getLayoutPosition();
            int old = expandedPosition;
            expandedPosition = old == position ? -1 : position;
            if (old >= 0 && old != position) {
                refreshItem(old);
            }
            refreshItem(position);
        });
    }

    @Override
    protected void convert(ItemViewHolder holder, ItemExploreBinding binding, BookSource item, List<Object> payloads) {
        binding.tvName.setText(item.getBookSourceName());
        binding.flexbox.removeAllViews();
        if (items.indexOf(item) != expandedPosition) {
            binding.flexbox.setVisibility(View.GONE);
            return;
        }
        for (ExploreKind kind : ExploreKinds.load(item)) {
            TextView tag = new TextView(context);
            tag.setText(kind.getTitle());
            tag.setPadding(16, 8, 16, 8);
            binding.flexbox.addView(tag);
        }
        binding.flexbox.setVisibility(View.VISIBLE);
    }

    /** Redraws one row, for example after it was expanded or collapsed. */
    public void refreshItem(int position) {
        notifyItemChanged(position, "expanded");
    }
}
