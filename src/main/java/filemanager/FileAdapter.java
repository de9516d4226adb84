package filemanager;

import android.view.View;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import app.book.coroutine.BatchDelayReporter;
import databinding.ItemFileBinding;
import file.FileManageViewModel;
import io.legado.app.ui.file.FileManageActivity;
import kotlin.jvm.functions.Function1;
import recycler.ItemViewHolder;

/**
 * The file manager's list: folders open in place, files open in another app, and the row of the
 * shown folder itself (first below the root) goes one folder up.
 */
public class FileAdapter extends FileRowAdapter {
    public final FileManageActivity activity;
    /** Long-press listener per row, set by the screen (its item menu). */
    public Function1<? super ItemViewHolder, ? extends View.OnLongClickListener> longClickFactory;

    public FileAdapter(FileManageActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /** Shows a copy of files. */
    public void fill(List<File> files) {
        setItems(new ArrayList<>(files));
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
