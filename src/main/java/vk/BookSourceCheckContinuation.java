/*
 * Keeps the source, rule engine, request and fetched text for checkSource across suspension. On
 * resumption, invokeSuspend records the result and re-enters that method with this object.
 */
package vk;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import io.legado.app.data.entities.BookSource;
import io.legado.app.model.analyzeRule.AnalyzeUrl;

import rule.RuleEngine;

/**
 * {@code TxtTocRuleAdapter.checkSource} 的协程续体，在挂起点之间保存局部状态。
 */
public final class BookSourceCheckContinuation extends ContinuationImpl {
    public int label;
    public BookSource source;
    public RuleEngine ruleEngine;
    public AnalyzeUrl analyzeUrl;
    public String text;
    public Object result;
    public final TxtTocRuleAdapter adapter;

    public BookSourceCheckContinuation(TxtTocRuleAdapter adapter, ContinuationImpl continuation) {
        super(continuation);
        this.adapter = adapter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit in label tells checkSource it is being resumed with this continuation
        // rather than being called fresh.
        this.label |= Integer.MIN_VALUE;
        // The nulls stand for arguments whose values are already held in this object's fields.
        return this.adapter.checkSource(null, null, null, this);
    }
}
