/*
 * Continuation for ReadBookActivity.loadChapter. On resume it stores the result, flags the label
 * and calls loadChapter again with itself as the continuation.
 */
package app.reader2;

import io.legado.app.ui.book.read.ReadBookActivity;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReadBookActivityContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ReadBookActivity activity;

    public ReadBookActivityContinuation(ReadBookActivity readBookActivity, Continuation continuation) {
        super(continuation);
        this.activity = readBookActivity;
    }

    @Override // ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label, a flag loadChapter can test to tell a resume from a first
        // call.
        this.label |= Integer.MIN_VALUE;
        return ReadBookActivity.loadChapter(this.activity, null, this);
    }
}
