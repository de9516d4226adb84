package app.ui.click;

import android.graphics.Color;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.shp.novelassistant.R;

import java.util.List;
import java.util.Set;

import adapter.BaseRecyclerAdapter;
import databinding.ItemFileBinding;
import io.legado.app.ui.book.import_.local.ImportBookActivity;
import recycler.ItemViewHolder;

/**
 * Rows of the local import screen: a folder opens on tap, a file on the shelf is opened (read in
 * place, or as a plain file under a blocked path), any other file is ticked for import
 * (ClickDispatcher 0).
 */
public final class BookImportAdapter extends BaseRecyclerAdapter<ImportBook, ItemFileBinding> {
    public final ImportBookActivity activity;
    public final Set<ImportBook> selected;

    public BookImportAdapter(ImportBookActivity activity) {
        super(activity);
        this.activity = activity;
        this.selected = activity.getViewModel().selected;
    }

    @Override
    protected ItemFileBinding getViewBinding(ViewGroup parent) {
        return ItemFileBinding.inflate(inflater, parent);
    }

    @Override
    protected void registerListener(ItemViewHolder holder, ItemFileBinding binding) {
        binding.root.setOnClickListener(new ClickDispatcher(this, 0, holder));
    }

    @Override
    protected void convert(ItemViewHolder holder, ItemFileBinding binding, ImportBook item, List<Object> payloads) {
        binding.root.setBackgroundColor(selected.contains(item)
                ? ColorUtils.setAlphaComponent(ContextCompat.getColor(context, R.color.accent), 0x40)
                : Color.TRANSPARENT);
        if (!payloads.isEmpty()) {
            // A payload only changes the tick.
            return;
        }
        binding.ivIcon.setImageDrawable(ContextCompat.getDrawable(context,
                item.book.isDir ? R.drawable.ic_folder : R.drawable.ic_file));
        binding.tvName.setText(item.isLocked
                ? context.getString(R.string.on_bookshelf, item.book.name)
                : item.book.name);
    }
}
