/*
 * Keeps the suspended state of AutoTaskRuleUtils.resolveBookSource across suspensions, holding the
 * book, its source and a saved coroutine context.
 */
package app.lambda;

import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookSource;

public final class BookSourceContinuation2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public kotlin.coroutines.CoroutineContext state;
    public Object result;
    public int label;
    public final AutoTaskRuleUtils owner;
    public Book book;
    public BookSource bookSource;

    public BookSourceContinuation2(AutoTaskRuleUtils autoTaskRuleUtils,
                            kotlin.coroutines.jvm.internal.ContinuationImpl baseContinuation) {
        super(baseContinuation);
        this.owner = autoTaskRuleUtils;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit on label marks a resume, and the state for it lives in this object rather
        // than in the null argument passed next.
        this.label |= Integer.MIN_VALUE;
        return this.owner.resolveBookSource(null, this);
    }
}
