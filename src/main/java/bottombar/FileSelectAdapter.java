package bottombar;

import android.content.Context;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.shp.novelassistant.R;

import java.io.File;
import java.util.List;

import adapter.BaseRecyclerAdapter;
import databinding.ItemFileBinding;
import kotlin.jvm.functions.Function1;
import recycler.ItemViewHolder;

/**
 * A list of files to choose from: icon (folder or file) and name. A row click hands that file to
 * callback (the hubs' click branch 6 does the same by position).
 */
public final class FileSelectAdapter extends BaseRecyclerAdapter<File, ItemFileBinding> {
    public final Function1<? super File, ?> callback;

    public FileSelectAdapter(Context context, Function1<? super File, ?> callback) {
        super(context);
        this.callback = callback;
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
                callback.invoke(file);
            }
        });
    }

    @Override
    protected void convert(ItemViewHolder holder, ItemFileBinding binding, File item, List<Object> payloads) {
        binding.ivIcon.setImageDrawable(ContextCompat.getDrawable(context,
                item.isDirectory() ? R.drawable.ic_folder : R.drawable.ic_file));
        binding.tvName.setText(item.getName());
    }
}
