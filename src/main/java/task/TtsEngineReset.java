package task;

import data.AppDb;
import io.legado.app.data.entities.Book;
import kotlinx.coroutines.CoroutineScope;

/**
 * Stores a book whose own speak engine was reset because its offline model was deleted (kind 1
 * the fast VITS model, 2 the Kokoro model). Runs on the reader's background thread; scope is the
 * deleting coroutine's.
 */
public final class TtsEngineReset implements Runnable {
    public final CoroutineScope scope;
    public final Book book;
    public final int kind;

    public TtsEngineReset(CoroutineScope scope, Book book, int kind) {
        this.scope = scope;
        this.book = book;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 1 && kind != 2) {
            throw new IllegalStateException("TtsEngineReset kind " + kind);
        }
        AppDb.get().getBookDao().update(book);
    }
}
