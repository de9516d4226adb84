package pager;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function1;

/**
 * Rows of a paged text (source.items, paging.PageItem rows), each with the header label; the
 * listener gets the tap on the last page's "more" line.
 */
public class PagedAdapter extends RecyclerView.Adapter<PagedHolder> {
    /** The rows shown. */
    public static final class Source {
        public final List<Object> items = new ArrayList<>();
    }

    public final Source source = new Source();
    public String headerLabel;
    public Function1<? super String, ?> listener;

    public void setItems(List<?> items) {
        source.items.clear();
        source.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public PagedHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout view = new LinearLayout(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new PagedHolder(view);
    }

    @Override
    public void onBindViewHolder(PagedHolder holder, int position) {
        Object item = source.items.get(position);
        if (item instanceof paging.PageItem) {
            paging.PageItem page = (paging.PageItem) item;
            boolean isLast = page.total > 0 && page.index == page.total - 1;
            holder.bind(page.content, headerLabel, isLast, listener);
        }
    }

    @Override
    public int getItemCount() {
        return source.items.size();
    }
}
