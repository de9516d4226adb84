package manage;

import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import data.AppDb;

import io.legado.app.data.AppDatabase;
import io.legado.app.data.entities.Book;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import splitties.init.AppCtxKt;

/**
 * Suspend block (receiver: the scope) of the bookshelf manager: removes the chosen books and
 * their chapters from the database and, when deleteOriginal is set, also the original file of
 * each local book.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class DeleteBooksLambda extends SuspendLambda implements Function2<CoroutineScope, Continuation, Object> {
    public final Collection<? extends Book> books;
    public final boolean deleteOriginal;

    public DeleteBooksLambda(Collection<? extends Book> books, boolean deleteOriginal, Continuation completion) {
        super(2, completion);
        this.books = books;
        this.deleteOriginal = deleteOriginal;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new DeleteBooksLambda(books, deleteOriginal, completion);
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation completion) {
        return ((DeleteBooksLambda) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        AppDatabase db = AppDb.get();
        // A copy, so the adapter may change its selection meanwhile.
        List<Book> chosen = new ArrayList<>(books);
        for (Book book : chosen) {
            db.getChapterDao().deleteByBook(book.getBookUrl());
            db.getBookDao().delete(book);
            if (deleteOriginal && isLocal(book)) {
                deleteFile(book.getBookUrl());
            }
        }
        return Unit.INSTANCE;
    }

    /** A book imported from a file (type 0: origin "loc_book" or a WebDav copy; else the local type bit 256). */
    static boolean isLocal(Book book) {
        if (book.getType() == 0) {
            return "loc_book".equals(book.getOrigin()) || book.getOrigin().startsWith("webDav::");
        }
        return (book.getType() & 256) > 0;
    }

    /** Deletes the file behind a local book's url: a content uri or a plain path. */
    static void deleteFile(String bookUrl) {
        if (bookUrl == null || bookUrl.isEmpty()) {
            return;
        }
        if (bookUrl.startsWith("content://")) {
            DocumentFile doc = DocumentFile.fromSingleUri(AppCtxKt.getAppCtx(), Uri.parse(bookUrl));
            if (doc != null && doc.exists()) {
                doc.delete();
            }
        } else {
            String path = bookUrl.startsWith("file://") ? Uri.parse(bookUrl).getPath() : bookUrl;
            if (path != null) {
                File file = new File(path);
                if (file.isFile()) {
                    file.delete();
                }
            }
        }
    }
}
