package io.legado.app.ui.book.import_.remote;

import android.content.Intent;
import android.os.Bundle;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import app.book.coroutine.ToastUtils;
import app.lambda.ReadBookController;
import app.remote.RemoteBookHelper;
import base.BaseActivity;
import com.shp.novelassistant.R;
import data.AppDb;
import databinding.ActivityRemoteBookBinding;
import io.legado.app.data.entities.Book;
import io.legado.app.model.remote.RemoteBook;
import io.legado.app.ui.book.read.ReadBookActivity;
import io.legado.app.ui.widget.SelectActionBar;
import java.io.IOException;
import kotlin.Lazy;
import kotlin.LazyKt;
import remote.RemoteBookAdapter;
import remote.RemoteBookViewModel;

/**
 * Books on the WebDav server: browse its folders, tick files and add them to the bookshelf;
 * a file already on the shelf opens in the reader.
 */
public class RemoteBookActivity extends BaseActivity implements SelectActionBar.CallBack {
    /** Marker the callers read and drop (the same as on the app's other screens). */
    public static final int STABLE = 0;

    private final Lazy<ActivityRemoteBookBinding> binding =
            LazyKt.lazy(() -> ActivityRemoteBookBinding.inflate(getLayoutInflater()));
    private final Lazy<RemoteBookViewModel> viewModel =
            LazyKt.lazy(() -> new ViewModelProvider(this).get(RemoteBookViewModel.class));
    private final Lazy<RemoteBookAdapter> adapter = LazyKt.lazy(() -> new RemoteBookAdapter(this));

    @Override
    public ActivityRemoteBookBinding getBinding() {
        return binding.getValue();
    }

    public RemoteBookViewModel getViewModel() {
        return viewModel.getValue();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        ActivityRemoteBookBinding b = getBinding();
        b.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        b.recyclerView.setAdapter(adapter.getValue());
        b.selectActionBar.setMainActionText(R.string.add_to_bookshelf);
        b.selectActionBar.setCallBack(this);
        getViewModel().booksData.observe(this, books -> {
            RemoteBookHelper.manager = getViewModel().webDav;
            adapter.getValue().setItems(books);
            upSelectCount();
        });
        getViewModel().errorData.observe(this, msg -> ToastUtils.showToast(this, msg));
        refreshPath();
    }

    /** Shows the current folder's path and lists it. */
    public void refreshPath() {
        getBinding().tvPath.setText("/" + getViewModel().currentPath());
        refresh();
    }

    /** Lists the current folder again. */
    public void refresh() {
        getViewModel().loadRemoteBookList();
    }

    public void upSelectCount() {
        int files = 0;
        for (RemoteBook b : adapter.getValue().items) {
            if (!b.isDir() && !b.isOnBookShelf()) {
                files++;
            }
        }
        getBinding().selectActionBar.updateSelection(getViewModel().selected.size(), files);
    }

    /** Opens a file that is on the shelf in the reader (downloaded again when needed). */
    public void openRemoteBook(RemoteBook remote) {
        new Thread(() -> {
            try {
                Book book = RemoteBookHelper.importBook(getViewModel().webDav, remote);
                Book stored = AppDb.get().getBookDao().getBookByUrl(book.getBookUrl());
                Book open = stored != null ? stored : book;
                runOnUiThread(() -> {
                    ReadBookController.INSTANCE.resetData(open);
                    startActivity(new Intent(this, ReadBookActivity.class).putExtra("bookUrl", open.getBookUrl()));
                });
            } catch (IOException | RuntimeException e) {
                ReadBookController.showMessage(e.getLocalizedMessage());
            }
        }).start();
    }

    @Override
    public void onBackPressed() {
        if (!getViewModel().dirs.isEmpty()) {
            getViewModel().dirs.remove(getViewModel().dirs.size() - 1);
            refreshPath();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void setSelectAll(boolean selectAll) {
        getViewModel().selected.clear();
        if (selectAll) {
            for (RemoteBook b : adapter.getValue().items) {
                if (!b.isDir() && !b.isOnBookShelf()) {
                    getViewModel().selected.add(b);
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
        RemoteBookHelper.importBooks(getViewModel().selected);
        refresh();
    }
}
