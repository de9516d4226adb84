package loader;

import android.content.Context;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.shp.novelassistant.R;

import java.util.List;

import adapter.BaseRecyclerAdapter;
import app.loader.ListTools;
import databinding.ItemFileBinding;
import recycler.ItemViewHolder;

/**
 * Rows of the font picker (ListTools): icon and file name. A row click hands the font's path to
 * the picker's listener and lists the folder again (the hubs' click branch 13 does the same by
 * position).
 */
public final class BookLoaderAdapter extends BaseRecyclerAdapter<BookEntry, ItemFileBinding> {
    public final ListTools listTools;

    public BookLoaderAdapter(Context context, ListTools listTools) {
        super(context);
        this.listTools = listTools;
    }

    @Override
    protected ItemFileBinding getViewBinding(ViewGroup parent) {
        return ItemFileBinding.inflate(inflater, parent);
    }

    @Override
    protected void registerListener(ItemViewHolder holder, ItemFileBinding binding) {
        binding.root.setOnClickListener(v -> {
            BookEntry entry = getItem(holder.getLayoutPosition());
            if (entry != null) {
                ListTools.Listener listener = listTools.getListener();
                // With no listener nothing is chosen, but the list is still read again.
                if (listener != null) {
                    listener.onSelect(entry.book.toString());
                }
                listTools.refresh();
            }
        });
    }

    @Override
    protected void convert(ItemViewHolder holder, ItemFileBinding binding, BookEntry item, List<Object> payloads) {
        binding.ivIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_file));
        binding.tvName.setText(item.book.name);
    }
}
