package vk;

import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookSource;
import io.legado.app.model.analyzeRule.AnalyzeUrl;

/**
 * {@code TxtTocRuleAdapter.loadBookDetail} 的协程续体
 *
 * 在挂起点之间保存局部状态；未挂起时把结果包装后返回。
 */
public final class BookDetailContinuation extends rp.c {
    public Object result;
    public int label;
    public BookSource source;
    public Book book;
    public AnalyzeUrl analyzeUrl;
    public String text;
    public boolean flag;
    public boolean otherFlag;
    public final TxtTocRuleAdapter adapter;

    public BookDetailContinuation(TxtTocRuleAdapter adapter, rp.c continuation) {
        super(continuation);
        this.adapter = adapter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resume from the saved label and fields, which is why loadBookDetail
        // receives null and false.
        this.label |= Integer.MIN_VALUE;
        Object value = this.adapter.loadBookDetail(null, null, false, false, this);
        // The suspension marker is returned unchanged; any other value is wrapped in kp.i_2.
        return value == qp.a_2.COROUTINE_SUSPENDED ? value : new kp.i_2(value);
    }
}
