package app.tasks;

import io.legado.app.data.entities.Book;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Books loaded for a caller and the callback that takes them; app.scroll.TaskRunner 23 releases
 * both when the caller goes.
 */
public final class BookLoader {
    public List<Book> books;
    public Function1<? super List<Book>, Unit> callback;

    public BookLoader(List<Book> books, Function1<? super List<Book>, Unit> callback) {
        this.books = books;
        this.callback = callback;
    }
}
