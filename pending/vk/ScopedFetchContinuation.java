package vk;

import fetch.ScopedFetchHandler;

/**
 * {@code ScopedFetchHandler.fetchScoped} 的协程续体，在挂起点之间保存局部状态。
 */
public final class ScopedFetchContinuation extends rp.c {
    public Object result;
    public int label;
    public wq.j_2 guard;
    public String text;
    public final ScopedFetchHandler handler;

    public ScopedFetchContinuation(ScopedFetchHandler handler, pp.c continuation) {
        super(continuation);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resume. fetchScoped continues from the saved label, guard and text
        // rather than its null argument.
        this.label |= Integer.MIN_VALUE;
        return this.handler.fetchScoped(null, this);
    }
}
