package io.legado.app.ui.book.manage;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import app.autotask.BookLoader;
import app.autotask.ClickHandler;
import app.book.coroutine.ToastUtils;
import app.cover.CoverPersistViewModel;
import io.legado.app.data.entities.Book;
import java.util.ArrayList;
import java.util.List;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import base.BaseActivity;
import bookshelf.BookshelfManageAdapter;
import com.shp.novelassistant.R;
import databinding.ActivityBookshelfManageBinding;
import databinding.CronEditBinding;
import io.legado.app.ui.widget.SelectActionBar;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Bookshelf management: all books with a tick each; the selection bar selects all, clears, or
 * deletes the ticked books after a confirm. The menu keeps the covers of the ticked books (all
 * books when none is ticked) in the app (CoverPersistViewModel), showing the progress in the title,
 * and schedules the catalog update of the same books by a cron (showCronDialog).
 */
public class BookshelfManageActivity extends BaseActivity
        implements BookshelfManageAdapter.CallBack, SelectActionBar.CallBack {
    private final Lazy<ActivityBookshelfManageBinding> binding =
            LazyKt.lazy(() -> ActivityBookshelfManageBinding.inflate(getLayoutInflater()));
    private final Lazy<BookshelfManageViewModel> viewModel =
            LazyKt.lazy(() -> new ViewModelProvider(this).get(BookshelfManageViewModel.class));
    private final Lazy<CoverPersistViewModel> coverViewModel =
            LazyKt.lazy(() -> new ViewModelProvider(this).get(CoverPersistViewModel.class));
    private final BookshelfManageAdapter bookAdapter = new BookshelfManageAdapter(this);

    @Override
    public ActivityBookshelfManageBinding getBinding() {
        return binding.getValue();
    }

    public BookshelfManageViewModel getManageViewModel() {
        return viewModel.getValue();
    }

    public BookshelfManageAdapter getBookAdapter() {
        return bookAdapter;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        ActivityBookshelfManageBinding b = getBinding();
        b.titleBar.setTitle(getString(R.string.bookshelf_management));
        b.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        b.recyclerView.setAdapter(bookAdapter);
        b.selectActionBar.setMainActionText(R.string.delete);
        b.selectActionBar.setCallBack(this);
        getManageViewModel().booksData.observe(this, bookAdapter::setBooks);
        getManageViewModel().loadBooks();
        CoverPersistViewModel covers = coverViewModel.getValue();
        covers.persistProgress.observe(this, b.titleBar::setTitle);
        covers.persistResult.observe(this, result -> {
            b.titleBar.setTitle(getString(R.string.bookshelf_management));
            ToastUtils.showToastText(this, getString(R.string.persist_cover_result, result.success, result.missing,
                    result.failed), 0);
        });
        covers.persistError.observe(this, error -> {
            b.titleBar.setTitle(getString(R.string.bookshelf_management));
            ToastUtils.showToastText(this, String.valueOf(error.getLocalizedMessage()), 0);
        });
    }

    public CoverPersistViewModel getCoverViewModel() {
        return coverViewModel.getValue();
    }

    @Override
    public boolean onCompatCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.book_manage, menu);
        return true;
    }

    @Override
    public boolean onCompatOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_persist_cover) {
            List<Book> books = bookAdapter.getSelection();
            coverViewModel.getValue().persistCovers(books.isEmpty() ? bookAdapter.books : books);
            return true;
        }
        if (item.getItemId() == R.id.menu_update_cron) {
            List<Book> books = bookAdapter.getSelection();
            showCronDialog(new ArrayList<>(books.isEmpty() ? bookAdapter.books : books));
            return true;
        }
        return super.onCompatOptionsItemSelected(item);
    }

    /**
     * Asks a cron for the books' catalog update (the first one's to start from); OK stores it on
     * each of them when it parses, else marks the field and stays open (ClickHandler 3).
     */
    public void showCronDialog(ArrayList<Book> books) {
        if (books.isEmpty()) {
            return;
        }
        CronEditBinding cronBinding = CronEditBinding.inflate(getLayoutInflater());
        String cron = books.get(0).getVariable(BookLoader.CRON_KEY);
        if (cron != null) {
            cronBinding.cronEdit.setText(cron);
        }
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.book_update_cron)
                .setView(cronBinding.getRoot())
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new ClickHandler(cronBinding, this, dialog, books, 3));
    }

    @Override
    public void upSelectCount() {
        getBinding().selectActionBar.updateSelection(bookAdapter.selectedUrls.size(), bookAdapter.books.size());
    }

    @Override
    public void setSelectAll(boolean selectAll) {
        bookAdapter.selectAll(selectAll);
    }

    @Override
    public void onClearSelection() {
        bookAdapter.selectAll(false);
    }

    @Override
    public void showDeleteConfirm() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.delete)
                .setMessage(R.string.sure_del)
                .setPositiveButton(android.R.string.ok, (d, w) ->
                        getManageViewModel().deleteBooks(bookAdapter.getSelection()))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
