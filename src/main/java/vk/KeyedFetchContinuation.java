/*
 * Keeps PointSign.fetch's intermediate value between suspensions. invokeSuspend records the
 * resumed result and calls fetch again with this object.
 */
package vk;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * {@code PointSign.fetch} 的协程续体，在挂起点之间保存局部状态。
 */
public final class KeyedFetchContinuation extends ContinuationImpl {
    public Object value;
    public Object result;
    public int label;
    public final PointSign pointSign;

    public KeyedFetchContinuation(PointSign pointSign, Continuation continuation) {
        super(continuation);
        this.pointSign = pointSign;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks re-entry, so fetch reads value from here rather than from its null
        // argument.
        this.label |= Integer.MIN_VALUE;
        return this.pointSign.fetch(null, this);
    }
}
