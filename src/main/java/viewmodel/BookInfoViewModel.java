package viewmodel;

import app.book.coroutine.ToastUtils;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookSource;
import io.legado.app.ui.book.info.BookInfoActivity;

/** The book info screen's state: the book shown and its source (null when it has none). */
public class BookInfoViewModel {
    private final BookInfoActivity activity;
    public BookSource bookSource;

    public BookInfoViewModel(BookInfoActivity activity) {
        this.activity = activity;
    }

    public BookSource getBookSource() {
        return bookSource;
    }

    /** The book shown; null (with a toast when toastNull) before it is loaded. */
    public Book getBook(boolean toastNull) {
        Book book = activity.book;
        if (book == null && toastNull) {
            ToastUtils.toast(activity, "book is null");
        }
        return book;
    }
}
