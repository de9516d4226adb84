/*
 * Carries CheckSourceService.checkBook's book, source and boolean check result across suspensions.
 * On resume it re-enters checkBook with this object as its continuation.
 */
package app.audio2;

import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookSource;
import io.legado.app.service.CheckSourceService;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * CheckSourceService.checkBook 的挂起续体
 */
public final class CheckSourceContinuation2 extends ContinuationImpl {
    /**
     * Holds the method's boolean between suspensions. It is kept apart from the generic resumed
     * value held in result.
     */
    public boolean checkResult;
    public final CheckSourceService service;
    public Book book;
    public BookSource source;
    public Object result;
    public int label;

    public CheckSourceContinuation2(CheckSourceService checkSourceService, ContinuationImpl continuation) {
        super(continuation);
        this.service = checkSourceService;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Passes null for the book and source and false for the trailing flag. It also sets
        // label's sign bit first so checkBook resumes rather than starts over.
        return this.service.checkBook(null, null, this, false);
    }
}
