package rss;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import adapter.BaseRecyclerAdapter;
import androidx.viewbinding.ViewBinding;
import app.ui.click.ClickDispatcher;
import io.legado.app.data.entities.RssSource;
import java.util.List;
import recycler.ItemViewHolder;

/** Rows of RSS sources (name); a row opens the source's editor. */
public class RssSourceAdapter extends BaseRecyclerAdapter<RssSource, RssSourceAdapter.RowBinding> {

    /** Binding of one row: a single text line. */
    public static final class RowBinding implements ViewBinding {
        public final TextView tvName;

        RowBinding(TextView tvName) {
            this.tvName = tvName;
        }

        @Override
        public View getRoot() {
            return tvName;
        }
    }

    public RssSourceAdapter(Context context) {
        super(context);
    }

    @Override
    protected RowBinding getViewBinding(ViewGroup parent) {
        View row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new RowBinding((TextView) row);
    }

    /** A row opens the source's editor (ClickDispatcher 2). */
    @Override
    protected void registerListener(ItemViewHolder holder, RowBinding binding) {
        binding.getRoot().setOnClickListener(new ClickDispatcher(this, 2, holder));
    }

    @Override
    protected void convert(ItemViewHolder holder, RowBinding binding, RssSource item, List<Object> payloads) {
        binding.tvName.setText(item.getSourceName());
    }
}
