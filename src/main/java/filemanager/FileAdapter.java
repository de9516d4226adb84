package filemanager;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.shp.novelassistant.R;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import adapter.BaseRecyclerAdapter;
import app.book.coroutine.BatchDelayReporter;
import databinding.ItemFileBinding;
import file.FileManageViewModel;
import io.legado.app.ui.file.FileManageActivity;
import kotlin.jvm.functions.Function1;
import recycler.ItemViewHolder;

/**
 * The file manager's list: folders open in place, files open in another app, and the row of the
 * shown folder itself (first below the root) goes one folder up. An optional header row (set by
 * the screen) sits above the entries and is not an item.
 */
public class FileAdapter extends BaseRecyclerAdapter<File, ItemFileBinding> {
    private static final int TYPE_HEADER = 1;

    public final FileManageActivity activity;
    public final Drawable upIcon;
    public final Drawable folderIcon;
    public final Drawable fileIcon;
    private Function1<? super ViewGroup, ? extends ViewBinding> headerFactory;
    /** Long-press listener per row, set by the screen (its item menu). */
    public Function1<? super ItemViewHolder, ? extends View.OnLongClickListener> longClickFactory;

    public FileAdapter(FileManageActivity activity) {
        super(activity);
        this.activity = activity;
        this.upIcon = ContextCompat.getDrawable(activity, R.drawable.ic_folder_up);
        this.folderIcon = ContextCompat.getDrawable(activity, R.drawable.ic_folder);
        this.fileIcon = ContextCompat.getDrawable(activity, R.drawable.ic_file);
    }

    /** Puts a header row built by factory above the entries. */
    public void setHeader(Function1<? super ViewGroup, ? extends ViewBinding> factory) {
        headerFactory = factory;
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return headerFactory != null ? 1 : 0;
    }

    /** Shows a copy of files. */
    public void fill(List<File> files) {
        setItems(new ArrayList<>(files));
    }

    @Override
    public File getItem(int position) {
        return super.getItem(position - getHeaderCount());
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + getHeaderCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position < getHeaderCount() ? TYPE_HEADER : 0;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER && headerFactory != null) {
            return new ItemViewHolder(headerFactory.invoke(parent));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected ItemFileBinding getViewBinding(ViewGroup parent) {
        return ItemFileBinding.inflate(inflater, parent);
    }

    @Override
    protected void registerListener(ItemViewHolder holder, ItemFileBinding binding) {
        binding.root.setOnClickListener(v -> {
            File file = getItem(holder.getLayoutPosition());
            if (file != null) {
                open(file);
            }
        });
        if (longClickFactory != null) {
            binding.root.setOnLongClickListener(longClickFactory.invoke(holder));
        }
    }

    @Override
    protected void convert(ItemViewHolder holder, ItemFileBinding binding, File item, List<Object> payloads) {
        FileManageViewModel viewModel = activity.getViewModel();
        if (item.equals(viewModel.getCurrentFolder())) {
            binding.ivIcon.setImageDrawable(upIcon);
            binding.tvName.setText("..");
        } else {
            binding.ivIcon.setImageDrawable(item.isDirectory() ? folderIcon : fileIcon);
            binding.tvName.setText(item.getName());
        }
    }

    private void open(File file) {
        FileManageViewModel viewModel = activity.getViewModel();
        if (file.equals(viewModel.getCurrentFolder())) {
            viewModel.goUp();
        } else if (file.isDirectory()) {
            viewModel.refresh(file);
        } else {
            String mime = URLConnection.guessContentTypeFromName(file.getName());
            BatchDelayReporter.openFile(context, file, mime != null ? mime : "*/*");
        }
    }
}
