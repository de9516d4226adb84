package io.legado.app.ui.book.import_.local;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.documentfile.provider.DocumentFile;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.book.coroutine.ToastUtils;
import base.BaseActivity;
import com.shp.novelassistant.R;
import data.AppDb;
import databinding.ImportBookBinding;
import importer.ClickState;
import io.legado.app.data.entities.Book;
import io.legado.app.ui.widget.SelectActionBar;
import java.util.ArrayList;
import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Imports local book files: the user picks a folder, the screen lists its sub-folders and book
 * files, and the files ticked are added to the bookshelf.
 */
public class ImportBookActivity extends BaseActivity implements SelectActionBar.CallBack {
    /** Marker the callers read and drop (the same as on the app's other screens). */
    public static final int STABLE = 0;

    /** Origin of books imported from local files. */
    public static final String LOCAL_ORIGIN = "loc_book";

    private final Lazy<ImportBookBinding> binding =
            LazyKt.lazy(() -> ImportBookBinding.inflate(getLayoutInflater()));
    private final Lazy<ClickState> viewModel =
            LazyKt.lazy(() -> new ViewModelProvider(this).get(ClickState.class));
    private final EntryAdapter adapter = new EntryAdapter();
    /** Folders opened below the picked one, so "go back" can return. */
    private final List<DocumentFile> parents = new ArrayList<>();
    /** Picks the folder to list. */
    public final ActivityResultLauncher<Uri> selectFolder =
            registerForActivityResult(new ActivityResultContracts.OpenDocumentTree(), this::onFolderPicked);

    @Override
    public ImportBookBinding getBinding() {
        return binding.getValue();
    }

    public ClickState getViewModel() {
        return viewModel.getValue();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        ImportBookBinding b = getBinding();
        b.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        b.recyclerView.setAdapter(adapter);
        b.selectActionBar.setMainActionText(R.string.add_to_bookshelf);
        b.selectActionBar.setCallBack(this);
        b.tvGoBack.setOnClickListener(v -> goBack());
        b.tvPath.setOnClickListener(v -> selectFolder.launch(null));
        if (getViewModel().folder == null) {
            b.folderLayout.setVisibility(View.VISIBLE);
            selectFolder.launch(null);
        } else {
            refresh();
        }
    }

    private void onFolderPicked(Uri uri) {
        if (uri == null) {
            return;
        }
        DocumentFile folder = DocumentFile.fromTreeUri(this, uri);
        if (folder != null) {
            parents.clear();
            getViewModel().entries.clear();
            getViewModel().folder = folder;
            refresh();
        }
    }

    /** Lists the current folder again. */
    public void refresh() {
        ClickState state = getViewModel();
        state.loadEntries();
        ImportBookBinding b = getBinding();
        b.tvPath.setText(state.folder == null ? "" : state.folder.getUri().getLastPathSegment());
        b.tvEmptyMsg.setVisibility(state.entries.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
        upSelectCount();
    }

    /** Filters the entries by name. */
    public void onSearchTextChange(String newText) {
        getViewModel().searchKey = newText == null ? "" : newText.trim();
        refresh();
    }

    private void goBack() {
        if (!parents.isEmpty()) {
            getViewModel().folder = parents.remove(parents.size() - 1);
            refresh();
        }
    }

    private void upSelectCount() {
        int files = 0;
        for (DocumentFile f : getViewModel().entries) {
            if (!f.isDirectory()) {
                files++;
            }
        }
        getBinding().selectActionBar.updateSelection(getViewModel().selected.size(), files);
    }

    /** Adds the ticked files to the bookshelf as local books. */
    public void importSelected() {
        ClickState state = getViewModel();
        int count = 0;
        for (DocumentFile file : state.selected) {
            String name = file.getName() == null ? "" : file.getName();
            int dot = name.lastIndexOf('.');
            Book book = new Book();
            book.setBookUrl(file.getUri().toString());
            book.setOrigin(LOCAL_ORIGIN);
            book.setOriginName(name);
            book.setName(dot > 0 ? name.substring(0, dot) : name);
            book.setLatestChapterTime(file.lastModified());
            AppDb.get().getBookDao().insert(book);
            count++;
        }
        state.selected.clear();
        adapter.notifyDataSetChanged();
        upSelectCount();
        if (count > 0) {
            ToastUtils.showToastRes(this, R.string.success);
        }
    }

    @Override
    public void setSelectAll(boolean selectAll) {
        ClickState state = getViewModel();
        state.selected.clear();
        if (selectAll) {
            for (DocumentFile f : state.entries) {
                if (!f.isDirectory()) {
                    state.selected.add(f);
                }
            }
        }
        adapter.notifyDataSetChanged();
        upSelectCount();
    }

    @Override
    public void onClearSelection() {
        setSelectAll(false);
    }

    @Override
    public void showDeleteConfirm() {
        importSelected();
    }

    private final class EntryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            CheckedTextView view = (CheckedTextView) getLayoutInflater()
                    .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DocumentFile file = getViewModel().entries.get(position);
            CheckedTextView view = (CheckedTextView) holder.itemView;
            view.setText(file.isDirectory() ? file.getName() + "/" : file.getName());
            view.setChecked(getViewModel().selected.contains(file));
            view.setOnClickListener(v -> {
                int pos = holder.getBindingAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                DocumentFile f = getViewModel().entries.get(pos);
                if (f.isDirectory()) {
                    parents.add(getViewModel().folder);
                    getViewModel().folder = f;
                    refresh();
                } else {
                    if (!getViewModel().selected.remove(f)) {
                        getViewModel().selected.add(f);
                    }
                    notifyItemChanged(pos);
                    upSelectCount();
                }
            });
        }

        @Override
        public int getItemCount() {
            return getViewModel().entries.size();
        }
    }
}
