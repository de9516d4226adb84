package vk;

/**
 * {@code SearchSourceHandler.searchSource} 的协程续体，在挂起点之间保存局部状态。
 */
public final class SearchSourceContinuation extends rp.c {
    public Object result;
    public int label;
    public wq.j_2 guard;
    public String text;
    public final SearchSourceHandler handler;

    public SearchSourceContinuation(SearchSourceHandler handler, pp.c continuation) {
        super(continuation);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit flags a resume, so searchSource continues from the saved label, guard and
        // text rather than its null argument.
        this.label |= Integer.MIN_VALUE;
        return this.handler.searchSource(null, this);
    }
}
