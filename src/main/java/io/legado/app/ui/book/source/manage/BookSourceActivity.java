package io.legado.app.ui.book.source.manage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.InvalidationTracker;
import androidx.viewbinding.ViewBinding;
import app.book.coroutine.ToastUtils;
import app.source.SourceUrlHelper;
import base.BaseActivity;
import com.shp.novelassistant.R;
import data.AppDb;
import io.legado.app.data.entities.BookSource;
import io.legado.app.service.CheckSourceService;
import io.legado.app.ui.widget.SelectActionBar;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

/**
 * The book source list: the stored sources in the chosen order; the menu imports sources from a
 * local JSON file or from a url and sorts the list; the selection bar deletes, enables, disables,
 * moves to the top or checks the selected sources; a row's switch enables its source, its menu
 * edits it, moves it to the top, logs in, searches in it alone, reads the list again, deletes or
 * debugs it. Its dialogs are shown in getSupportFragmentManager().
 */
public final class BookSourceActivity extends BaseActivity
        implements SelectActionBar.CallBack, PopupMenu.OnMenuItemClickListener {
    private final Lazy<View> root = LazyKt.lazy(() -> getLayoutInflater().inflate(R.layout.activity_book_source, null, false));
    private final Lazy<BookSourceViewModel> viewModel = LazyKt.lazy(() -> new ViewModelProvider(this).get(BookSourceViewModel.class));
    private final Lazy<SourceListAdapter> adapter = LazyKt.lazy(() -> new SourceListAdapter(this));
    private final InvalidationTracker.Observer sourcesObserver = new InvalidationTracker.Observer(new String[]{"book_sources"}) {
        @Override
        public void onInvalidated(Set<String> tables) {
            runOnUiThread(() -> getViewModel().refresh());
        }
    };

    /** Picks a JSON file of sources to import. */
    public final ActivityResultLauncher<String[]> importLauncher =
            registerForActivityResult(new ActivityResultContracts.OpenDocument(), this::onImportFile);

    @Override
    public ViewBinding getBinding() {
        View view = root.getValue();
        return () -> view;
    }

    public BookSourceViewModel getViewModel() {
        return viewModel.getValue();
    }

    public SourceListAdapter getAdapter() {
        return adapter.getValue();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        RecyclerView list = root.getValue().findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(getAdapter());
        SelectActionBar selectActionBar = root.getValue().findViewById(R.id.select_action_bar);
        selectActionBar.setMainActionText(R.string.delete);
        selectActionBar.inflateMenu(R.menu.book_source_sel);
        selectActionBar.setOnMenuItemClickListener(this);
        selectActionBar.setCallBack(this);
        getViewModel().sources.observe(this, sources -> getAdapter().setItems(sources));
        AppDb.get().getInvalidationTracker().addObserver(sourcesObserver);
        getViewModel().refresh();
    }

    @Override
    protected void onDestroy() {
        AppDb.get().getInvalidationTracker().removeObserver(sourcesObserver);
        super.onDestroy();
    }

    /** Shows the selection count on the selection bar. */
    public void updateSelectCount() {
        SelectActionBar selectActionBar = root.getValue().findViewById(R.id.select_action_bar);
        selectActionBar.updateSelection(getAdapter().selected.size(), getAdapter().getItemCount());
    }

    @Override
    public boolean onCompatCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.book_source, menu);
        return true;
    }

    @Override
    public boolean onCompatOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_import_local) {
            importLauncher.launch(new String[]{"application/json", "text/*", "application/octet-stream"});
            return true;
        }
        if (id == R.id.menu_import_onLine) {
            showImportUrlDialog();
            return true;
        }
        int mode = id == R.id.menu_sort_manual ? SourceUrlHelper.SORT_CUSTOM
                : id == R.id.menu_sort_name ? SourceUrlHelper.SORT_NAME
                : id == R.id.menu_sort_url ? SourceUrlHelper.SORT_URL
                : id == R.id.menu_sort_respond ? SourceUrlHelper.SORT_RESPOND
                : id == R.id.menu_sort_update ? SourceUrlHelper.SORT_UPDATE : -1;
        if (mode >= 0) {
            getViewModel().sortMode = mode;
            getViewModel().refresh();
            return true;
        }
        return super.onCompatOptionsItemSelected(item);
    }

    /** Asks for the url of a JSON file of sources and imports it. */
    private void showImportUrlDialog() {
        EditText input = new EditText(this);
        input.setId(R.id.edit_view);
        input.setSingleLine(true);
        new AlertDialog.Builder(this)
                .setTitle(R.string.import_on_line)
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String url = input.getText().toString().trim();
                    if (!url.isEmpty()) {
                        importText(url);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void onImportFile(Uri uri) {
        if (uri == null) {
            return;
        }
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) > 0; ) {
                buffer.write(chunk, 0, n);
            }
            importText(new String(buffer.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException | RuntimeException e) {
            ToastUtils.showToast(this, e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString());
        }
    }

    /** Imports the sources of JSON text or of the url it names; the count or the failure is toasted. */
    public void importText(String text) {
        getViewModel().importSource(text, (count, error) -> {
            if (error != null) {
                String message = error.getLocalizedMessage();
                ToastUtils.showToast(this, message != null ? message : error.toString());
            } else {
                ToastUtils.showToast(this, getString(R.string.book_source_imported, count));
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * A row's menu: edit, to top, login (its login screen), search (the search screen over this
     * source alone), refresh (the list read again), delete, debug.
     */
    public Unit onItemMenu(BookSource source, String key) {
        switch (key) {
            case "edit":
                edit(source);
                break;
            case "top":
                getViewModel().toTop(List.of(source));
                break;
            case "login":
                startActivity(new Intent(this, io.legado.app.ui.login.SourceLoginActivity.class)
                        .putExtra("type", "bookSource").putExtra("key", source.getBookSourceUrl()));
                break;
            case "search":
                startActivity(new Intent(this, io.legado.app.ui.book.search.SearchActivity.class)
                        .putExtra("searchScope", source.getBookSourceUrl()));
                break;
            case "refresh":
                getViewModel().refresh();
                break;
            case "delete":
                getViewModel().delete(source);
                break;
            case "debug":
                startActivity(new Intent(this, io.legado.app.ui.book.source.debug.BookSourceDebugActivity.class)
                        .putExtra("key", source.getBookSourceUrl()));
                break;
            default:
                break;
        }
        return Unit.INSTANCE;
    }

    /** Opens the source's editor: the JS source editor for a JS source, else the rule editor. */
    public void edit(BookSource source) {
        Class<?> editor = source.isJsSource() ? io.legado.app.ui.book.source.edit.JsSourceEditActivity.class
                : io.legado.app.ui.book.source.edit.BookSourceEditActivity.class;
        startActivity(new Intent(this, editor).putExtra("sourceUrl", source.getBookSourceUrl()));
    }

    @Override
    public void setSelectAll(boolean selectAll) {
        SourceListAdapter a = getAdapter();
        if (selectAll) {
            for (BookSource source : a.items) {
                a.selected.add(source.getBookSourceUrl());
            }
        } else {
            a.selected.clear();
        }
        Bundle payload = new Bundle();
        payload.putString("selected", null);
        a.notifyItemRangeChanged(0, a.getItemCount(), payload);
        updateSelectCount();
    }

    @Override
    public void onClearSelection() {
        setSelectAll(false);
    }

    /** The main action deletes the selected sources. */
    @Override
    public void showDeleteConfirm() {
        getViewModel().delete(selection());
    }

    /** Selection menu: enable, disable, to top, check. */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        List<BookSource> sources = selection();
        List<String> urls = new ArrayList<>();
        for (BookSource source : sources) {
            urls.add(source.getBookSourceUrl());
        }
        if (id == R.id.menu_enable_selection || id == R.id.menu_disable_selection) {
            getViewModel().setEnabled(urls, id == R.id.menu_enable_selection);
            return true;
        }
        if (id == R.id.menu_top_sel) {
            getViewModel().toTop(sources);
            return true;
        }
        if (id == R.id.menu_check_source) {
            CheckSourceService.start(this, urls, 0L);
            return true;
        }
        return false;
    }

    /** The selected sources in list order. */
    public List<BookSource> selection() {
        SourceListAdapter a = getAdapter();
        List<BookSource> sources = new ArrayList<>();
        for (BookSource source : a.items) {
            if (a.selected.contains(source.getBookSourceUrl())) {
                sources.add(source);
            }
        }
        return sources;
    }
}
