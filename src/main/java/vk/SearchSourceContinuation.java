/*
 * Keeps searchSource's flow collector and text between suspensions. invokeSuspend records the
 * resumed result and calls searchSource again with this object, so results keep going to the same
 * collector.
 */
package vk;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * {@code SearchSourceHandler.searchSource} 的协程续体，在挂起点之间保存局部状态。
 */
public final class SearchSourceContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public FlowCollector guard;
    public String text;
    public final SearchSourceHandler handler;

    public SearchSourceContinuation(SearchSourceHandler handler, Continuation continuation) {
        super(continuation);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks resumption, so searchSource takes guard and text from these fields
        // rather than its null argument.
        this.label |= Integer.MIN_VALUE;
        return this.handler.searchSource(null, this);
    }
}
