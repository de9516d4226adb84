package reader;

import android.app.Application;
import base.BaseViewModel;
import data.AppDb;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;
import java.util.List;
import kotlin.jvm.functions.Function0;

/** View model of a reader over a book's chapter list. */
public class ReaderViewModel extends BaseViewModel {
    public ReaderViewModel(Application application) {
        super(application);
    }

    /** Stores chapters as the book's chapter list (their count on the book), then runs success. */
    public void updateChapters(Book book, List<BookChapter> chapters, Function0<?> success) {
        AppDb.get().getChapterDao().deleteByBook(book.getBookUrl());
        AppDb.get().getChapterDao().insert(chapters.toArray(new BookChapter[0]));
        book.setTotalChapterNum(chapters.size());
        AppDb.get().getBookDao().update(book);
        success.invoke();
    }
}
