package app.book.fetch;

import io.legado.app.data.entities.SearchBook;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.jvm.functions.Function1;

/**
 * The reply the host of a change of source gives once it has switched: callback gets searchBook,
 * the book switched to, at most once (handled).
 */
public final class TocReplyHandler {
    public final SearchBook searchBook;
    public final AtomicBoolean handled = new AtomicBoolean(false);
    public final Function1 callback;

    public TocReplyHandler(SearchBook searchBook, Function1 callback) {
        this.searchBook = searchBook;
        this.callback = callback;
    }
}
