package files;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import databinding.ItemFileBinding;
import filemanager.FileRowAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import recycler.ItemViewHolder;

/**
 * The file picker's folder list: a folder row hands the folder to the picker to open, a file row
 * becomes the selected file (one at a time, shown activated).
 */
public class FileListAdapter extends FileRowAdapter {
    public File selectedFile;
    private final Function1<? super File, Unit> onFolderClick;

    public FileListAdapter(Context context, Function1<? super File, Unit> onFolderClick) {
        super(context);
        this.onFolderClick = onFolderClick;
    }

    /** Shows a copy of files; a selection no longer listed is dropped. */
    public void fill(List<File> files) {
        if (selectedFile != null && !files.contains(selectedFile)) {
            selectedFile = null;
        }
        setItems(new ArrayList<>(files));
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
