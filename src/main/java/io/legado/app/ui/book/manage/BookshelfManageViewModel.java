package io.legado.app.ui.book.manage;

import android.app.Application;
import android.database.Cursor;
import androidx.lifecycle.MutableLiveData;
import androidx.sqlite.db.SimpleSQLiteQuery;
import base.BaseViewModel;
import data.AppDb;
import io.legado.app.data.entities.Book;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;

/**
 * Loads the bookshelf (table books, by reading order) and deletes books from it (dropping their
 * chapter cache).
 */
public class BookshelfManageViewModel extends BaseViewModel {
    public final MutableLiveData<List<Book>> booksData = new MutableLiveData<>();

    public BookshelfManageViewModel(Application application) {
        super(application);
    }

    public void loadBooks() {
        BaseViewModel.execute(this, null, null, null, (scope, continuation) -> {
            List<Book> books = new ArrayList<>();
            try (Cursor c = AppDb.get().query(new SimpleSQLiteQuery(
                    "SELECT bookUrl FROM books ORDER BY durChapterTime DESC", new Object[0]))) {
                while (c.moveToNext()) {
                    Book book = AppDb.get().getBookDao().getBookByUrl(c.getString(0));
                    if (book != null) {
                        books.add(book);
                    }
                }
            }
            booksData.postValue(books);
            return Unit.INSTANCE;
        }, 7);
    }

    public void deleteBooks(List<Book> books) {
        BaseViewModel.execute(this, null, null, null, (scope, continuation) -> {
            AppDb.get().getBookDao().delete(books.toArray(new Book[0]));
            for (Book book : books) {
                new app.loader.ChapterContentLoader(0).removeFromCache(book.getBookUrl());
            }
            return Unit.INSTANCE;
        }, 7).job.invokeOnCompletion(error -> {
            loadBooks();
            return Unit.INSTANCE;
        });
    }
}
