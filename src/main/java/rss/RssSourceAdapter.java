package rss;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import adapter.BaseRecyclerAdapter;
import androidx.viewbinding.ViewBinding;
import io.legado.app.data.entities.RssSource;
import io.legado.app.ui.rss.source.edit.RssSourceEditActivity;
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

    @Override
    protected void registerListener(ItemViewHolder holder, RowBinding binding) {
        binding.getRoot().setOnClickListener(v -> {
            RssSource item = getItem(holder.getLayoutPosition());
            if (item != null) {
                Intent intent = new Intent(context, RssSourceEditActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("sourceUrl", item.getSourceUrl());
                context.startActivity(intent);
            }
        });
    }

    @Override
    protected void convert(ItemViewHolder holder, RowBinding binding, RssSource item, List<Object> payloads) {
        binding.tvName.setText(item.getSourceName());
    }
}
