package app.ui.click;

import android.content.Intent;

import app.book.coroutine.DocInfos;
import app.book.coroutine.ToastUtils;
import app.lambda.ReadBookController;
import data.AppDb;
import io.legado.app.data.entities.Book;
import io.legado.app.ui.book.import_.local.ImportBookActivity;
import io.legado.app.ui.book.read.ReadBookActivity;
import java.util.concurrent.CancellationException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import local.LocalImporter;

/**
 * Opens a local book file that is on the bookshelf (run on IO): its shelf entry (added again if it
 * was removed meanwhile) is made the current book and the reader starts on the main thread. A
 * failure is shown as a toast.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class PointSign extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DocInfos book;
    public final ImportBookActivity activity;

    public PointSign(DocInfos book, ImportBookActivity activity, Continuation continuation) {
        super(2, continuation);
        this.book = book;
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new PointSign(book, activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((PointSign) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        try {
            Book stored = AppDb.get().getBookDao().getBookByUrl(book.uri.toString());
            Book open = stored != null ? stored : LocalImporter.INSTANCE.importFile(book.uri);
            activity.runOnUiThread(() -> {
                ReadBookController.INSTANCE.resetData(open);
                activity.startActivity(new Intent(activity, ReadBookActivity.class)
                        .putExtra("bookUrl", open.getBookUrl()));
            });
        } catch (CancellationException e) {
            throw e;
        } catch (RuntimeException e) {
            String message = e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString();
            activity.runOnUiThread(() -> ToastUtils.showToast(activity, message));
        }
        return Unit.INSTANCE;
    }
}
