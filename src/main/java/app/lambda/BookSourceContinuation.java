/*
 * Keeps the suspended state of AutoTaskRuleUtils.processSource between resumptions: the book
 * source, a key string and the step reached.
 */
package app.lambda;

import io.legado.app.data.entities.BookSource;

public final class BookSourceContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String key;
    public Object result;
    public int label;
    public final AutoTaskRuleUtils owner;
    public BookSource bookSource;

    public BookSourceContinuation(AutoTaskRuleUtils autoTaskRuleUtils,
                           kotlin.coroutines.jvm.internal.ContinuationImpl baseContinuation) {
        super(baseContinuation);
        this.owner = autoTaskRuleUtils;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Here label carries both the resume step and, in its sign bit, the mark that
        // processSource is resuming this frame, so its five leading arguments go in as null.
        this.label |= Integer.MIN_VALUE;
        return this.owner.processSource(null, null, null, null, null, this);
    }
}
