package app.reader2;

import io.legado.app.ui.book.read.ReadBookActivity;
import rp.BaseContinuation;

/**
 * Continuation that re-enters ReadBookActivity.loadChapter when the suspended load resumes.
 */
public final class ReadBookActivityContinuation extends BaseContinuation {
    public Object result;
    public int label;
    public final ReadBookActivity activity;

    public ReadBookActivityContinuation(ReadBookActivity readBookActivity, BaseContinuation continuation) {
        super(continuation);
        this.activity = readBookActivity;
    }

    @Override // rp.BaseContinuation
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label marks the re-entry as a resumption.
        this.label |= Integer.MIN_VALUE;
        return ReadBookActivity.loadChapter(this.activity, null, this);
    }
}
