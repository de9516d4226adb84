package app.reader2;

import app.lambda.ReadBookController;
import app.task2.BookUtils;
import data.AppDb;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;
import io.legado.app.data.entities.BookSource;
import io.legado.app.ui.book.read.ReadBookActivity;
import java.io.IOException;
import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import local.LocalBookToc;
import webbook.WebBook;

/**
 * The reader's coroutines on its lifecycle scope. Kind 1 updates the book's table of contents (a
 * local book is cut again by the TXT TOC rules, a web book's chapters are read from its source and
 * stored) on the IO dispatcher, then opens the reading place again; a failure shows over the page.
 * Another kind throws IllegalStateException.
 */
public final class ReadBookCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ReadBookActivity activity;
    public final int kind;
    public int label;

    public ReadBookCoroutine(ReadBookActivity activity, Continuation continuation, int kind) {
        super(2, continuation);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ReadBookCoroutine(activity, completion, kind);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ReadBookCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        if (kind != 1) {
            throw new IllegalStateException("ReadBookCoroutine kind " + kind);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (label) {
            case 0: {
                ResultKt.throwOnFailure(result);
                Book book = ReadBookController.book;
                if (book == null) {
                    return Unit.INSTANCE;
                }
                BookSource source = ReadBookController.bookSource;
                label = 1;
                try {
                    result = BuildersKt.withContext(Dispatchers.getIO(), (scope, continuation) -> updateToc(book, source), this);
                } catch (IllegalStateException e) {
                    activity.showLoadError(e.getLocalizedMessage());
                    return Unit.INSTANCE;
                }
                if (result == suspended) {
                    return suspended;
                }
                break;
            }
            case 1:
                if (result instanceof kotlin.Result.Failure) {
                    activity.showLoadError(((kotlin.Result.Failure) result).exception.getLocalizedMessage());
                    return Unit.INSTANCE;
                }
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        int size = ((List<?>) result).size();
        ReadBookController.chapterSize = size;
        if (ReadBookController.durChapterIndex >= size) {
            ReadBookController.durChapterIndex = Math.max(size - 1, 0);
            ReadBookController.durChapterPos = 0;
        }
        activity.hideErrorView();
        ReadBookController.setDirty(false);
        return Unit.INSTANCE;
    }

    /** The book's chapters read again and stored; throws IllegalStateException when none can be had. */
    @SuppressWarnings("unchecked")
    static List<BookChapter> updateToc(Book book, BookSource source) {
        try {
            if (BookUtils.isLocal(book)) {
                return LocalBookToc.cutChapters(book);
            }
            if (source == null) {
                throw new IllegalStateException("no source for " + book.getName());
            }
            List<BookChapter> chapters = (List<BookChapter>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> WebBook.INSTANCE.getChapterList(source, book, continuation));
            if (chapters.isEmpty()) {
                throw new IllegalStateException("no chapters in " + book.getName());
            }
            AppDb.get().getChapterDao().deleteByBook(book.getBookUrl());
            AppDb.get().getChapterDao().insert(chapters.toArray(new BookChapter[0]));
            book.setTotalChapterNum(chapters.size());
            book.setLatestChapterTitle(chapters.get(chapters.size() - 1).getTitle());
            if (AppDb.get().getBookDao().getBookByUrl(book.getBookUrl()) != null) {
                AppDb.get().getBookDao().update(book);
            }
            return chapters;
        } catch (IOException e) {
            throw new IllegalStateException(e.getLocalizedMessage(), e);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
