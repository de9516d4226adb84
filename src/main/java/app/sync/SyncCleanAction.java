package app.sync;

import app.task2.BookUtils;

import data.AppDb;

import io.legado.app.data.entities.Book;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The sync cleanup (SuspendTaskRunner's last case): the books lose the sync type flag (16), as
 * turning a book's sync off does (BookCopySaveTask).
 */
public final class SyncCleanAction implements Function2<Object, Object, Object> {
    public final SyncCleanViewModel viewModel;

    public SyncCleanAction(SyncCleanViewModel viewModel, Object completion) {
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        List<Book> cleaned = new ArrayList<>();
        for (Book book : AppDb.get().getBookDao().getAll()) {
            if (BookUtils.hasType(book, 16)) {
                BookUtils.removeType(book, 16);
                cleaned.add(book);
            }
        }
        AppDb.get().getBookDao().update(cleaned.toArray(new Book[0]));
        return Unit.INSTANCE;
    }
}
