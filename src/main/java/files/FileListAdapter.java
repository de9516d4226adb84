package files;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.shp.novelassistant.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import adapter.BaseRecyclerAdapter;
import databinding.ItemFileBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import recycler.ItemViewHolder;

/**
 * The file picker's folder list: a folder row hands the folder to the picker to open, a file row
 * becomes the selected file (one at a time, shown activated). An optional header row (set by the
 * picker) sits above the entries and is not an item.
 */
public class FileListAdapter extends BaseRecyclerAdapter<File, ItemFileBinding> {
    private static final int TYPE_HEADER = 1;

    public final Drawable upIcon;
    public final Drawable folderIcon;
    public final Drawable fileIcon;
    public File selectedFile;
    private final Function1<? super File, Unit> onFolderClick;
    private Function1<? super ViewGroup, ? extends ViewBinding> headerFactory;

    public FileListAdapter(Context context, Function1<? super File, Unit> onFolderClick) {
        super(context);
        this.onFolderClick = onFolderClick;
        this.upIcon = ContextCompat.getDrawable(context, R.drawable.ic_folder_up);
        this.folderIcon = ContextCompat.getDrawable(context, R.drawable.ic_folder);
        this.fileIcon = ContextCompat.getDrawable(context, R.drawable.ic_file);
    }

    /** Puts a header row built by factory above the entries. */
    public void setHeader(Function1<? super ViewGroup, ? extends ViewBinding> factory) {
        headerFactory = factory;
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return headerFactory != null ? 1 : 0;
    }

    /** Shows a copy of files; a selection no longer listed is dropped. */
    public void fill(List<File> files) {
        if (selectedFile != null && !files.contains(selectedFile)) {
            selectedFile = null;
        }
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
            if (file == null) {
                return;
            }
            if (file.isDirectory()) {
                onFolderClick.invoke(file);
            } else {
                selectedFile = file.equals(selectedFile) ? null : file;
                notifyItemRangeChanged(getHeaderCount(), items.size(), "selection");
            }
        });
    }

    @Override
    protected void convert(ItemViewHolder holder, ItemFileBinding binding, File item, List<Object> payloads) {
        binding.root.setActivated(item.equals(selectedFile));
        if (!payloads.isEmpty()) {
            return;
        }
        binding.ivIcon.setImageDrawable(item.isDirectory() ? folderIcon : fileIcon);
        binding.tvName.setText(item.getName());
    }
}
