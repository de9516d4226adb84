package searchcontent;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import adapter.BaseRecyclerAdapter;

import com.shp.novelassistant.R;

import io.legado.app.ui.book.searchContent.SearchContentActivity;

import java.util.List;

import recycler.ItemViewHolder;

/** The rows of the in-book search: a hit's chapter title and text; a tap opens the hit in the reader. */
public final class SearchContentAdapter extends BaseRecyclerAdapter<SearchResult, ViewBinding> {
    private final SearchContentActivity activity;

    public SearchContentAdapter(SearchContentActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /** Rows shown before the items (none are added on this screen). */
    public int headerCount() {
        return getItemCount() - items.size();
    }

    /** Puts item in place of the equal one, or adds it as the last row when the list has none. */
    public void updateItem(SearchResult item) {
        int index = items.indexOf(item);
        if (index >= 0) {
            updateItem(index, item, null);
            return;
        }
        items.add(item);
        notifyItemInserted(items.size() - 1 + headerCount());
        onCurrentListChanged();
    }

    @Override
    protected ViewBinding getViewBinding(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_text_common, parent, false);
        return () -> view;
    }

    @Override
    protected void registerListener(ItemViewHolder holder, ViewBinding binding) {
        binding.getRoot().setOnClickListener(v -> {
            SearchResult item = getItem(holder.getBindingAdapterPosition());
            if (item != null) {
                activity.openResult(item);
            }
        });
    }

    @Override
    protected void convert(ItemViewHolder holder, ViewBinding binding, SearchResult item, List<Object> payloads) {
        TextView view = (TextView) binding.getRoot();
        view.setText(item.chapterIndex < 0 ? item.resultText : item.chapterTitle + "\n" + item.resultText);
    }
}
