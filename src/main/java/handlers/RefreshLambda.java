package handlers;

import app.lambda.ReadBookController;
import bookhelp.BookHelp;
import io.legado.app.data.entities.Book;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The reader image popup's refresh steps: kind 19 deletes the open book's stored copy of the image
 * at target (its src), so the next layout downloads it again; kind 8 (the job's finally step) lays
 * the reader's content out again. Another kind throws IllegalStateException.
 */
public final class RefreshLambda implements Function2<Object, Continuation<? super Unit>, Object> {
    public final Object target;
    public final int kind;

    public RefreshLambda(Object target, Continuation<?> completion, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Continuation<? super Unit> continuation) {
        switch (kind) {
            case 19: {
                Book book = ReadBookController.book;
                if (book != null) {
                    BookHelp.getImage(book, (String) target).delete();
                }
                return Unit.INSTANCE;
            }
            case 8:
                ReadBookController.loadContent(ReadBookController.INSTANCE, false, null, null, 6);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("RefreshLambda kind " + kind);
        }
    }
}
