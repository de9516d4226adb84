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
import ui.explore.listener.ExploreKindTouchListener;

/**
 * Rows of the discovery page: a source's name; tapping it expands the row to its explore entries
 * (and collapses the row expanded before), tapping it again collapses it. An entry opens its list
 * of books (ExploreKindTouchListener, CallBack.openExplore).
 */
public class ExploreAdapter extends BaseRecyclerAdapter<BookSource, ItemExploreBinding> {
    /** What an entry opens. */
    public interface CallBack {
        void openExplore(String sourceUrl, String title, String exploreUrl);
    }

    public final CallBack callBack;
    /** The expanded row, -1 for none. */
    public int expandedPosition = -1;
    /** When an entry was last tapped; taps within 200 ms of it are ignored. */
    public long lastClickTime;

    public ExploreAdapter(Context context, CallBack callBack) {
        super(context);
        this.callBack = callBack;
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
            tag.setOnTouchListener(new ExploreKindTouchListener(this, kind, item.getBookSourceUrl()));
            binding.flexbox.addView(tag);
        }
        binding.flexbox.setVisibility(View.VISIBLE);
    }

    /** Redraws one row, for example after it was expanded or collapsed. */
    public void refreshItem(int position) {
        notifyItemChanged(position, "expanded");
    }
}
