/*
 * Keeps fetchInput's intermediate value and resumption label between suspensions. invokeSuspend
 * records the result and calls fetchInput again with this object.
 */
package vk;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * {@code InputHandler.fetchInput} 的协程续体，在挂起点之间保存局部状态。
 */
public final class InputFetchContinuation extends ContinuationImpl {
    public Object value;
    public Object result;
    public int label;
    public final InputHandler handler;

    public InputFetchContinuation(InputHandler handler, Continuation continuation) {
        super(continuation);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks resumption, so fetchInput continues from value here instead of
        // starting over.
        this.label |= Integer.MIN_VALUE;
        return this.handler.fetchInput(null, this);
    }
}
