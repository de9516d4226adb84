package app.ui.click;

import android.graphics.Color;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.lifecycle.LifecycleOwnerKt;

import com.shp.novelassistant.R;

import java.util.List;
import java.util.Set;

import adapter.BaseRecyclerAdapter;
import app.book.coroutine.DocInfos;
import databinding.ItemFileBinding;
import filters.BookPathFilter;
import io.legado.app.ui.book.import_.local.ImportBookActivity;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import recycler.ItemViewHolder;

/**
 * Rows of the local import screen: a folder opens on tap, a file on the shelf is opened (read in
 * place, or as a plain file under a blocked path), any other file is ticked for import. The hubs'
 * click branch 0 does the same by position.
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
        binding.root.setOnClickListener(v -> {
            ImportBook item = getItem(holder.getLayoutPosition());
            if (item == null) {
                return;
            }
            DocInfos book = item.book;
            if (book.isDir) {
                synchronized (activity) {
                    activity.getViewModel().selectedBooks.add(book);
                    activity.refresh();
                }
            } else if (item.isLocked) {
                if (!BookPathFilter.instance.isBlocked(book.getPath())) {
                    Job existing = activity.loadJob;
                    // One load at a time
                    if (existing == null || !existing.isActive()) {
                        activity.loadJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity),
                                Dispatchers.getIO(), CoroutineStart.DEFAULT, new PointSign(book, activity, null));
                    }
                } else {
                    activity.openBook(book);
                }
            } else {
                if (!selected.remove(item)) {
                    selected.add(item);
                }
                notifyItemChanged(holder.getLayoutPosition(), true);
                activity.upSelectCount();
            }
        });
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
