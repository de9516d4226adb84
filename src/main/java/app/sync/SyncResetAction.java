package app.sync;

import data.AppDb;

import home.MainViewModel;

import io.legado.app.data.entities.Book;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The main screen's sync reset (SuspendTaskRunner 27): kind 0 clears every book's last sync time,
 * so the next scan counts each book read as changed.
 */
public final class SyncResetAction implements Function2<Object, Object, Object> {
    public final MainViewModel viewModel;
    public final int kind;

    public SyncResetAction(MainViewModel viewModel, Object completion, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        if (kind != 0) {
            throw new IllegalStateException("SyncResetAction kind " + kind);
        }
        List<Book> books = AppDb.get().getBookDao().getAll();
        for (Book book : books) {
            book.setSyncTime(0L);
        }
        AppDb.get().getBookDao().update(books.toArray(new Book[0]));
        return Unit.INSTANCE;
    }
}
