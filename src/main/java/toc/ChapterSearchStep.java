package toc;

import data.DatabasesKt;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Chapter search of the chapter list (kind 0), run on IO: the book's chapters whose title holds
 * the keyword, case ignored; an empty keyword matches every chapter.
 */
public final class ChapterSearchStep extends SuspendLambda implements Function2<Object, Object, Object> {
    public static final int KIND_SEARCH = 0;

    public final Book book;
    public final String keyword;
    public final int kind;

    public ChapterSearchStep(Book book, String keyword, Continuation continuation, int kind) {
        super(2, continuation);
        if (kind != KIND_SEARCH) {
            throw new IllegalArgumentException("unknown kind " + kind);
        }
        this.book = book;
        this.keyword = keyword;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ChapterSearchStep(book, keyword, continuation, kind);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((ChapterSearchStep) create(value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        String key = keyword.toLowerCase(Locale.ROOT);
        List<BookChapter> matched = new ArrayList<>();
        for (BookChapter chapter : DatabasesKt.getAppDb().getChapterDao().getChapterList(book.getBookUrl())) {
            if (chapter.getTitle().toLowerCase(Locale.ROOT).contains(key)) {
                matched.add(chapter);
            }
        }
        return matched;
    }
}
