/*
 * Saves SearchTaskHandler.search's label and resumed result between suspensions. invokeSuspend
 * re-enters search with this object.
 */
package vk;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * {@code SearchTaskHandler.search} 的协程续体，在挂起点之间保存局部状态。
 */
public final class SearchTaskContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SearchTaskHandler handler;

    public SearchTaskContinuation(SearchTaskHandler handler, Continuation continuation) {
        super(continuation);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks resumption, so search reuses this object and ignores its null
        // argument.
        this.label |= Integer.MIN_VALUE;
        return this.handler.search(null, this);
    }
}
