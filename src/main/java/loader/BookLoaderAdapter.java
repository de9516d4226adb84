package loader;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.shp.novelassistant.R;

import java.util.List;

import adapter.BaseRecyclerAdapter;
import app.loader.ListTools;
import app.ui.click.ClickDispatcher;
import databinding.ItemFileBinding;
import recycler.ItemViewHolder;

/**
 * Rows of the font picker (ListTools): icon and file name, the current font's row selected and in
 * bold. A row click (ClickDispatcher 13) hands the font's path to the picker's listener and lists
 * the folder again.
 */
public final class BookLoaderAdapter extends BaseRecyclerAdapter<BookEntry, ItemFileBinding> {
    /** Path of the host's current font ("" = the default font). */
    public String curPath;
    public final ListTools listTools;

    public BookLoaderAdapter(Context context, String curPath, ListTools listTools) {
        super(context);
        this.curPath = curPath;
        this.listTools = listTools;
    }

    @Override
    protected ItemFileBinding getViewBinding(ViewGroup parent) {
        return ItemFileBinding.inflate(inflater, parent);
    }

    @Override
    protected void registerListener(ItemViewHolder holder, ItemFileBinding binding) {
        binding.root.setOnClickListener(new ClickDispatcher(this, 13, holder));
    }

    @Override
    protected void convert(ItemViewHolder holder, ItemFileBinding binding, BookEntry item, List<Object> payloads) {
        boolean current = item.book.path.equals(curPath);
        binding.ivIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_file));
        binding.tvName.setText(item.book.name);
        binding.tvName.setTypeface(null, current ? Typeface.BOLD : Typeface.NORMAL);
        binding.root.setSelected(current);
    }
}
