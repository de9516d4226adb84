package io.legado.app.ui.book.info.edit;

import android.app.Application;
import androidx.lifecycle.MutableLiveData;
import base.BaseViewModel;
import data.AppDb;
import io.legado.app.data.entities.Book;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Loads the book being edited from the database and saves it back.
 */
public class BookInfoEditViewModel extends BaseViewModel {
    /** The book being edited, null until loaded. */
    public Book book;
    public final MutableLiveData<Book> bookData = new MutableLiveData<>();

    public BookInfoEditViewModel(Application application) {
        super(application);
    }

    public void loadBook(String bookUrl) {
        BaseViewModel.execute(this, null, null, null, (scope, continuation) -> {
            Book loaded = AppDb.get().getBookDao().getBookByUrl(bookUrl);
            if (loaded != null) {
                book = loaded;
                bookData.postValue(loaded);
            }
            return Unit.INSTANCE;
        }, 7);
    }

    /** Writes book to the database, then runs success. */
    public void saveBook(Book book, Function0<?> success) {
        BaseViewModel.execute(this, null, null, null, (scope, continuation) -> {
            AppDb.get().getBookDao().update(book);
            return Unit.INSTANCE;
        }, 7).job.invokeOnCompletion(error -> {
            if (error == null && success != null) {
                success.invoke();
            }
            return Unit.INSTANCE;
        });
    }
}
