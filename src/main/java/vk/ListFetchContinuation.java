/*
 * Saves loadList's label and resumed result between suspensions. invokeSuspend re-enters loadList
 * with this object.
 */
package vk;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * {@code BookLoader.loadList} 的协程续体，在挂起点之间保存局部状态。
 */
public final class ListFetchContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final BookLoader loader;

    public ListFetchContinuation(BookLoader loader, Continuation continuation) {
        super(continuation);
        this.loader = loader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks resumption, so loadList reuses this object and ignores its null
        // argument.
        this.label |= Integer.MIN_VALUE;
        return this.loader.loadList(null, this);
    }
}
