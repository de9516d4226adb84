/*
 * Keeps the source, book, request, text and flag of getBookInfo between suspension points, so that
 * call can continue where it stopped. invokeSuspend stores the resumed value and calls back in.
 */
package vk;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookSource;
import io.legado.app.model.analyzeRule.AnalyzeUrl;

/**
 * {@code TxtTocRuleAdapter.getBookInfo} 的协程续体，在挂起点之间保存局部状态。
 */
public final class BookInfoContinuation extends ContinuationImpl {
    public int label;
    public BookSource source;
    public Book book;
    public AnalyzeUrl analyzeUrl;
    public String text;
    public boolean flag;
    public Object result;
    public final TxtTocRuleAdapter adapter;

    public BookInfoContinuation(TxtTocRuleAdapter adapter, ContinuationImpl continuation) {
        super(continuation);
        this.adapter = adapter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label marks this as a resumption, so getBookInfo reuses this
        // object and its saved fields instead of starting over.
        this.label |= Integer.MIN_VALUE;
        // The null and false arguments are not used on this path; the state comes from the fields
        // saved here.
        return this.adapter.getBookInfo(null, null, this, false);
    }
}
