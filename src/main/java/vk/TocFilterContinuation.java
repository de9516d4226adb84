/*
 * Holds the state of buildTocFilter across suspension: source, filter and mapper functions, rule
 * engine, request and fetched text. invokeSuspend records the resumed result and re-enters
 * buildTocFilter with this object, so it can carry on with the values saved before the suspension.
 */
package vk;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import io.legado.app.data.entities.BookSource;
import io.legado.app.model.analyzeRule.AnalyzeUrl;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import rule.RuleEngine;

/**
 * 目录筛选的协程续体
 *
 * 为 {@code TxtTocRuleAdapter.buildTocFilter} 在挂起点之间保存书源、规则引擎、
 * 筛选函数等中间结果。
 */
public final class TocFilterContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public BookSource source;
    public Function3 filter;
    public Function1 mapper;
    public RuleEngine ruleEngine;
    public AnalyzeUrl analyzeUrl;
    public String text;
    public final TxtTocRuleAdapter adapter;

    public TocFilterContinuation(TxtTocRuleAdapter adapter, ContinuationImpl continuation) {
        super(continuation);
        this.adapter = adapter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label tells buildTocFilter it is being resumed with this
        // continuation, not called for the first time.
        this.label |= Integer.MIN_VALUE;
        // The five nulls are not read on this path; the values come from the fields above.
        return this.adapter.buildTocFilter(null, null, null, null, null, this);
    }
}
