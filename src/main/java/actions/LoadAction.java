package actions;

import app.lambda.ConstantsMedia;
import data.AppDb;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;
import io.legado.app.data.entities.BookSource;
import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import webbook.WebBook;

/**
 * A suspend block a view model runs; kind picks the job. Kind 21: the video screen's refresh: the
 * playing book's chapters are read again from its source and stored in place of the old ones, then
 * the chapter lists are rebuilt (ConstantsMedia.updateChapters).
 */
public final class LoadAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public int label;
    private Book book;

    public LoadAction(int arity, Continuation continuation, int kind) {
        super(arity, continuation);
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadAction(2, continuation, kind);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        if (kind != 21) {
            throw new IllegalStateException("LoadAction kind " + kind);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object result;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                book = ConstantsMedia.book;
                if (book == null) {
                    return Unit.INSTANCE;
                }
                BookSource source = AppDb.get().getBookSourceDao().getBookSource(book.getOrigin());
                if (source == null) {
                    throw new IllegalStateException("no source for " + book.getName());
                }
                ConstantsMedia.source = source;
                this.label = 1;
                result = WebBook.INSTANCE.getChapterList(source, book, this);
                if (result == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(obj);
                result = obj;
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        List<BookChapter> chapters = (List<BookChapter>) result;
        AppDb.get().getChapterDao().deleteByBook(book.getBookUrl());
        AppDb.get().getChapterDao().insert(chapters.toArray(new BookChapter[0]));
        book.setTotalChapterNum(chapters.size());
        AppDb.get().getBookDao().update(book);
        ConstantsMedia.updateChapters();
        return Unit.INSTANCE;
    }
}
