/*
 * Keeps the suspended state of AutoTaskRuleUtils.processRules. It holds the context, the list
 * being walked with its iterator, a callback and a text, so the loop can pick up at the next item
 * after each suspension.
 */
package app.lambda;

import android.content.Context;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class IteratorContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Context context;
    public Object result;
    public int label;
    public final AutoTaskRuleUtils owner;
    public Iterator iterator;
    public Function1 callback;
    public List items;
    public String text;

    public IteratorContinuation(AutoTaskRuleUtils autoTaskRuleUtils,
                         kotlin.coroutines.jvm.internal.ContinuationImpl baseContinuation) {
        super(baseContinuation);
        this.owner = autoTaskRuleUtils;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Re-enters processRules with the sign bit set on label, marking a resume from this saved
        // state.
        return this.owner.processRules(null, null, null, null, this);
    }
}
