/*
 * Holds the state of loadToc across suspension: source and book, the table-of-contents rule, three
 * working lists, four Ref.ObjectRef holders for values changed inside lambdas, a flag and a loop
 * index. invokeSuspend stores the resumed value and re-enters loadToc with this object, so the
 * chapter loop continues at the saved index.
 */
package vk;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.internal.Ref;

import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookSource;
import io.legado.app.data.entities.rule.TocRule;

import java.util.ArrayList;

/**
 * {@code TxtTocRuleAdapter.loadToc} 的协程续体，在挂起点之间保存局部状态。
 */
public final class TocLoadContinuation extends ContinuationImpl {
    public BookSource source;
    public Book book;
    public ArrayList firstList;
    public TocRule tocRule;
    public ArrayList secondList;
    public Ref.ObjectRef firstRef;
    public Ref.ObjectRef secondRef;
    public Ref.ObjectRef thirdRef;
    public ArrayList thirdList;
    public Ref.ObjectRef fourthRef;
    public boolean flag;
    public int index;
    public Object result;
    public int label;
    public final TxtTocRuleAdapter adapter;

    public TocLoadContinuation(TxtTocRuleAdapter adapter, ContinuationImpl continuation) {
        super(continuation);
        this.adapter = adapter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks resumption, so loadToc restores lists, holders and index from these
        // fields instead of starting a new load.
        this.label |= Integer.MIN_VALUE;
        // Nulls and false are passed because loadToc reads its real inputs back from this
        // continuation when resuming.
        return this.adapter.loadToc(null, null, null, null, null, false, this);
    }
}
