/*
 * Saves fetchPage's page number across suspension. invokeSuspend records the result and re-enters
 * fetchPage with this object.
 */
package vk;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * {@code TxtTocRuleAdapter.fetchPage} 的协程续体，在挂起点之间保存局部状态。
 */
public final class PagedFetchContinuation extends ContinuationImpl {
    public int page;
    public Object result;
    public int label;
    public final TxtTocRuleAdapter adapter;

    public PagedFetchContinuation(TxtTocRuleAdapter adapter, ContinuationImpl continuation) {
        super(continuation);
        this.adapter = adapter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Page 0 is passed here, but on resumption fetchPage reads the saved page field, so the
        // page in progress is kept.
        return this.adapter.fetchPage(0, this);
    }
}
