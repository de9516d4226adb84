/*
 * Keeps the suspended state of ReadBookController.loadChapter, holding the chapter, an index and
 * the step reached between resumptions.
 */
package app.lambda;

import io.legado.app.data.entities.BookChapter;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChapterListContinuation extends ContinuationImpl {
    public int index;
    public Object result;
    public int label;
    public final ReadBookController owner;
    public BookChapter chapter;

    public ChapterListContinuation(ReadBookController readBookController,
                            Continuation baseContinuation) {
        super(baseContinuation);
        this.owner = readBookController;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags a resume, so loadChapter continues from label and the saved fields, with the owner
        // passed as its first argument.
        this.label |= Integer.MIN_VALUE;
        return ReadBookController.loadChapter(this.owner, 0, this);
    }
}
