package app.sync;

import data.AppDb;

import io.legado.app.data.entities.Book;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function2;

/**
 * The sync screen's scan, run in a session of SyncViewModel (SuspendTaskRunner 25). Kind 2 gives
 * the books that were read after their last sync (durChapterTime after syncTime).
 * Another kind throws IllegalStateException.
 */
public final class SyncScanAction implements Function2<Object, Object, Object> {
    public final int kind;
    public final SyncViewModel viewModel;

    public SyncScanAction(int kind, Object completion, SyncViewModel viewModel) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        if (kind != 2) {
            throw new IllegalStateException("SyncScanAction kind " + kind);
        }
        List<Book> changed = new ArrayList<>();
        for (Book book : AppDb.get().getBookDao().getAll()) {
            if (book.getDurChapterTime() > book.getSyncTime()) {
                changed.add(book);
            }
        }
        return changed;
    }
}
