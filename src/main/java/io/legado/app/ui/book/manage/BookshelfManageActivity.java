package io.legado.app.ui.book.manage;

import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import base.BaseActivity;
import bookshelf.BookshelfManageAdapter;
import com.shp.novelassistant.R;
import databinding.ActivityBookshelfManageBinding;
import io.legado.app.ui.widget.SelectActionBar;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Bookshelf management: all books with a tick each; the selection bar selects all, clears, or
 * deletes the ticked books after a confirm.
 */
public class BookshelfManageActivity extends BaseActivity
        implements BookshelfManageAdapter.CallBack, SelectActionBar.CallBack {
    private final Lazy<ActivityBookshelfManageBinding> binding =
            LazyKt.lazy(() -> ActivityBookshelfManageBinding.inflate(getLayoutInflater()));
    private final Lazy<BookshelfManageViewModel> viewModel =
            LazyKt.lazy(() -> new ViewModelProvider(this).get(BookshelfManageViewModel.class));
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
