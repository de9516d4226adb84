package activity;

import app.lambda.ReadBookController;
import app.loader.ChapterContentLoader;
import io.legado.app.data.entities.Book;
import java.io.File;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/**
 * The chapter texts the reader keeps of one book: the files of its cache folder
 * (ReadBookController.chapterFile) and the copies the chapter cache holds of them.
 */
public final class ReaderCache {
    public final Book book;

    public ReaderCache(Book book) {
        this.book = book;
    }

    /**
     * Deletes the book's cached chapter texts on the IO dispatcher; a chapter is read again from its
     * source the next time it is shown. In the state-machine shape of the continuation
     * ContinuationWrapper, which saves no field.
     */
    public Object execute(Continuation<? super Unit> completion) {
        ContinuationWrapper frame;
        if (completion instanceof ContinuationWrapper
                && (((ContinuationWrapper) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (ContinuationWrapper) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new ContinuationWrapper(this, completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(frame.result);
                frame.label = 1;
                if (BuildersKt.withContext(Dispatchers.getIO(), (scope, continuation) -> {
                    clear();
                    return Unit.INSTANCE;
                }, frame) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(frame.result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }

    private void clear() {
        new ChapterContentLoader(0).removeFromCache(book.getBookUrl());
        File dir = ReadBookController.chapterFile(book, new io.legado.app.data.entities.BookChapter()).getParentFile();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
