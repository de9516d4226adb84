package filemanager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.shp.novelassistant.R;

import java.io.File;

import adapter.BaseRecyclerAdapter;
import databinding.ItemFileBinding;
import kotlin.jvm.functions.Function1;
import recycler.ItemViewHolder;

/**
 * File rows (icon and name) of the file manager and the file picker, with an optional header row
 * (set by the screen) that sits above the entries and is not an item.
 */
public abstract class FileRowAdapter extends BaseRecyclerAdapter<File, ItemFileBinding> {
    private static final int TYPE_HEADER = 1;

    public final Drawable upIcon;
    public final Drawable folderIcon;
    public final Drawable fileIcon;
    private Function1<? super ViewGroup, ? extends ViewBinding> headerFactory;

    protected FileRowAdapter(Context context) {
        super(context);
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
}
