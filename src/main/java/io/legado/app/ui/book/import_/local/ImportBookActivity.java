package io.legado.app.ui.book.import_.local;

import android.Manifest;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import androidx.appcompat.widget.SearchView;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.documentfile.provider.DocumentFile;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import app.book.coroutine.BatchDelayReporter;
import app.book.coroutine.DocInfos;
import app.audio.DispatchTask;
import app.book.coroutine.ToastUtils;
import app.toc.rule.ProxyDispatcher;
import app.ui.click.BookImportAdapter;
import app.ui.click.ImportBook;
import base.BaseActivity;
import com.shp.novelassistant.R;
import config.AppConfig;
import data.AppDb;
import databinding.ImportBookBinding;
import importer.ClickState;
import io.legado.app.data.entities.Book;
import io.legado.app.ui.widget.SelectActionBar;
import java.util.ArrayList;
import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlinx.coroutines.Job;

/**
 * Imports local book files: the user picks a folder, the screen lists its sub-folders and book
 * files, and the files ticked are added to the bookshelf. A file already on the shelf opens. The
 * folder picked last (AppConfig's selected folder) opens at the start: a picked tree at once, a
 * folder path once the storage permission is granted (DispatchTask 8). The search view filters
 * the entries by name (ProxyDispatcher's default kind).
 */
public class ImportBookActivity extends BaseActivity implements SelectActionBar.CallBack {
    /** Marker the callers read and drop (the same as on the app's other screens). */
    public static final int STABLE = 0;

    /** Origin of books imported from local files. */
    public static final String LOCAL_ORIGIN = "loc_book";

    private final Lazy<ImportBookBinding> binding =
            LazyKt.lazy(() -> (ImportBookBinding) new app.autotask.BindingFactory(this, 6).invoke());
    private final Lazy<ClickState> viewModel =
            LazyKt.lazy(() -> new ViewModelProvider(this).get(ClickState.class));
    private final Lazy<BookImportAdapter> adapter = LazyKt.lazy(() -> new BookImportAdapter(this));
    /** The running open of a shelf book, or null. */
    public Job loadJob;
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
        b.recyclerView.setAdapter(adapter.getValue());
        b.selectActionBar.setMainActionText(R.string.add_to_bookshelf);
        b.selectActionBar.setCallBack(this);
        b.tvGoBack.setOnClickListener(v -> goBack());
        b.tvPath.setOnClickListener(v -> selectFolder.launch(null));
        ((SearchView) findViewById(R.id.search_view)).setOnQueryTextListener(new ProxyDispatcher(this, 2));
        String path = AppConfig.prefs().getString(AppConfig.KEY_SELECTED_FOLDER, null);
        if (getViewModel().folder != null) {
            refresh();
        } else if (path == null) {
            b.folderLayout.setVisibility(View.VISIBLE);
            selectFolder.launch(null);
        } else if (path.startsWith("content:")) {
            getViewModel().folder = DocumentFile.fromTreeUri(this, Uri.parse(path));
            refresh();
        } else {
            ProxyDispatcher request = new ProxyDispatcher(13);
            request.addPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            request.setTitleRes(R.string.tip_perm_request_storage);
            request.setCallback(new DispatchTask(this, 8, path.startsWith("file:") ? Uri.parse(path).getPath() : path));
            request.enqueueDelayed();
        }
    }

    private void onFolderPicked(Uri uri) {
        if (uri == null) {
            return;
        }
        DocumentFile folder = DocumentFile.fromTreeUri(this, uri);
        if (folder != null) {
            AppConfig.setSelectedFolder(uri.toString());
            getViewModel().selectedBooks.clear();
            getViewModel().entries.clear();
            getViewModel().folder = folder;
            refresh();
        }
    }

    /** Lists the current folder again. */
    public void refresh() {
        ClickState state = getViewModel();
        state.loadEntries();
        StringBuilder path = new StringBuilder(state.folder == null ? "" : state.folder.getUri().getLastPathSegment());
        for (DocInfos dir : state.selectedBooks) {
            path.append('/').append(dir.name);
        }
        List<ImportBook> items = new ArrayList<>();
        for (DocumentFile file : state.entries) {
            // A file counts as on the shelf when a book is stored under its uri.
            boolean onShelf = !file.isDirectory()
                    && AppDb.get().getBookDao().getBookByUrl(file.getUri().toString()) != null;
            items.add(new ImportBook(new DocInfos(file), onShelf));
        }
        ImportBookBinding b = getBinding();
        b.tvPath.setText(path);
        b.tvEmptyMsg.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.getValue().setItems(items);
        upSelectCount();
    }

    /** Filters the entries by name. */
    public void onSearchTextChange(String newText) {
        getViewModel().searchKey = newText == null ? "" : newText.trim();
        refresh();
    }

    private void goBack() {
        List<DocInfos> dirs = getViewModel().selectedBooks;
        if (!dirs.isEmpty()) {
            dirs.remove(dirs.size() - 1);
            refresh();
        }
    }

    /** Shows how many of the files not on the shelf are ticked. */
    public void upSelectCount() {
        int files = 0;
        for (ImportBook item : adapter.getValue().getItems()) {
            if (!item.book.isDir && !item.isLocked) {
                files++;
            }
        }
        getBinding().selectActionBar.updateSelection(getViewModel().selected.size(), files);
    }

    /** Opens a book file in another app, as a plain file. */
    public void openBook(DocInfos book) {
        BatchDelayReporter.openUri(this, book.uri);
    }

    /** Adds the ticked files to the bookshelf as local books. */
    public void importSelected() {
        ClickState state = getViewModel();
        int count = 0;
        for (ImportBook item : state.selected) {
            DocumentFile file = item.book.doc;
            String name = item.book.name;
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
        // Listed again, so the files added show as on the shelf
        refresh();
        if (count > 0) {
            ToastUtils.showToastRes(this, R.string.success);
        }
    }

    @Override
    public void setSelectAll(boolean selectAll) {
        ClickState state = getViewModel();
        state.selected.clear();
        if (selectAll) {
            for (ImportBook item : adapter.getValue().getItems()) {
                if (!item.book.isDir && !item.isLocked) {
                    state.selected.add(item);
                }
            }
        }
        adapter.getValue().notifyDataSetChanged();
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
}
