/*
 * Keeps fetchScoped's flow collector and text between suspensions. invokeSuspend records the
 * resumed result and calls fetchScoped again with this object, so the handler can continue
 * emitting to the same collector.
 */
package vk;

import fetch.ScopedFetchHandler;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * {@code ScopedFetchHandler.fetchScoped} 的协程续体，在挂起点之间保存局部状态。
 */
public final class ScopedFetchContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public FlowCollector guard;
    public String text;
    public final ScopedFetchHandler handler;

    public ScopedFetchContinuation(ScopedFetchHandler handler, Continuation continuation) {
        super(continuation);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks resumption, so fetchScoped reads guard and text from here instead of
        // its null argument.
        this.label |= Integer.MIN_VALUE;
        return this.handler.fetchScoped(null, this);
    }
}
