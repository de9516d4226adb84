package app.sync;

import data.AppDb;

import io.legado.app.data.entities.Book;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The sync task list's load (SuspendTaskRunner 26): kind 0 posts the books synced before (a sync time set). */
public final class SyncLoadAction implements Function2<Object, Object, Object> {
    public final SyncTaskViewModel viewModel;
    public final int kind;

    public SyncLoadAction(SyncTaskViewModel viewModel, Object completion, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        if (kind != 0) {
            throw new IllegalStateException("SyncLoadAction kind " + kind);
        }
        List<Book> books = new ArrayList<>();
        for (Book book : AppDb.get().getBookDao().getAll()) {
            if (book.getSyncTime() > 0L) {
                books.add(book);
            }
        }
        viewModel.syncBooks.postValue(books);
        return Unit.INSTANCE;
    }
}
