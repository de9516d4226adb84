/*
 * Holds the state of parseContent across suspension: source, book and chapter, two text buffers
 * and two lists, the content rule and analyzer, two captured values and two Ref.ObjectRef holders.
 * Ref.ObjectRef holders are used for locals that lambdas change. invokeSuspend stores the resumed
 * value and re-enters parseContent with this object, so the parse continues at the state in label.
 */
package vk;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.internal.Ref;

import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;
import io.legado.app.data.entities.BookSource;
import io.legado.app.data.entities.rule.ContentRule;
import io.legado.app.model.analyzeRule.AnalyzeRule;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 章节正文规则解析的协程续体
 *
 * 为 {@code TxtTocRuleAdapter.parseContent} 在挂起点之间保存局部变量。
 */
public final class ContentRuleContinuation extends ContinuationImpl {
    public BookSource source;
    public Book book;
    public BookChapter chapter;
    public String firstText;
    public String secondText;
    public ArrayList firstList;
    public ArrayList secondList;
    public ContentRule rule;
    public AnalyzeRule analyzeRule;
    public Ref.ObjectRef firstRef;
    public Serializable firstValue;
    public Serializable secondValue;
    public Ref.ObjectRef secondRef;
    public Object result;
    public int label;
    public final TxtTocRuleAdapter adapter;

    public ContentRuleContinuation(TxtTocRuleAdapter adapter, ContinuationImpl continuation) {
        super(continuation);
        this.adapter = adapter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label tells parseContent it is resuming with this continuation,
        // so it restores the locals from these fields.
        this.label |= Integer.MIN_VALUE;
        // All eight arguments are ignored on this path; the real values were saved here before
        // suspension.
        return this.adapter.parseContent(null, null, null, null, null, null, null, this);
    }
}
