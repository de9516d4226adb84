/*
 * Holds the suspended state of AutoTaskRuleUtils.processBook between resumptions. Its fields keep
 * that call's locals, such as the book, its chapters and the params map, while label records the
 * step to continue from.
 */
package app.lambda;

import android.content.Context;

import io.legado.app.data.entities.Book;

import java.util.List;
import java.util.Map;

public final class BookContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int flagBits;
    public int label;
    public Object result;
    public boolean force;
    public int position;
    public Context context;
    public Map params;
    public final AutoTaskRuleUtils owner;
    public Book book;
    public List chapters;

    public BookContinuation(AutoTaskRuleUtils autoTaskRuleUtils, kotlin.coroutines.jvm.internal.ContinuationImpl baseContinuation) {
        super(baseContinuation);
        this.owner = autoTaskRuleUtils;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of flagBits marks the next processBook call as a resume of this
        // frame, which is why null arguments are passed there.
        this.flagBits |= Integer.MIN_VALUE;
        return this.owner.processBook(null, null, this);
    }
}
