package vk;

/**
 * 单本书下载的协程续体
 *
 * 为 {@code TxtTocRuleAdapter.downloadBook} 在挂起点之间保存局部状态；未挂起时把结果包装后返回。
 */
public final class BookDownloadContinuation extends rp.c {
    public String firstText;
    public String secondText;
    public Object result;
    public int label;
    public final TxtTocRuleAdapter adapter;

    public BookDownloadContinuation(TxtTocRuleAdapter adapter, rp.c continuation) {
        super(continuation);
        this.adapter = adapter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resume from the saved label and texts, which is why downloadBook
        // receives null.
        this.label |= Integer.MIN_VALUE;
        Object value = this.adapter.downloadBook(null, null, null, this);
        // The suspension marker passes through unchanged; a finished value is wrapped in kp.i_2.
        return value == qp.a_2.COROUTINE_SUSPENDED ? value : new kp.i_2(value);
    }
}
