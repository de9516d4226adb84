/*
 * Holds the state of searchSources, which walks a sequence of sources, across each suspension. It
 * keeps the current source and rule engine, the filter and mapper functions, the collected
 * results, and several working lists. It also keeps the iterator, two indexes and two flags that
 * record where the walk stopped. invokeSuspend stores the resumed value and re-enters
 * searchSources with this object, so iteration resumes at the same source and index rather than
 * restarting.
 */
package vk;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import io.legado.app.data.entities.BookSource;
import io.legado.app.model.analyzeRule.AnalyzeRule;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import rule.RuleEngine;

/**
 * 多源搜索的协程续体
 *
 * 为 {@code FieldPair.searchSources} 在挂起点之间保存源迭代器、索引、中间集合等局部变量。
 */
public final class MultiSourceSearchContinuation extends ContinuationImpl {
    public BookSource source;
    public RuleEngine ruleEngine;
    public String firstText;
    public String secondText;
    public Function3 filter;
    public Function1 mapper;
    public ArrayList collectedList;
    public AnalyzeRule analyzeRule;
    public List firstList;
    public List secondList;
    public List thirdList;
    public List fourthList;
    public List fifthList;
    public List sixthList;
    public List seventhList;
    public List eighthList;
    public Iterator iterator;
    public boolean firstFlag;
    public boolean secondFlag;
    public int firstIndex;
    public int secondIndex;
    public Object result;
    public int label;
    public final FieldPair pair;

    public MultiSourceSearchContinuation(FieldPair pair, ContinuationImpl continuation) {
        super(continuation);
        this.pair = pair;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label tells searchSources this is a resumption, so it restores
        // iterator, indexes and lists from these fields.
        this.label |= Integer.MIN_VALUE;
        // Every argument is null or false here because the resumed method takes its inputs from
        // the saved fields, not from this call.
        return this.pair.searchSources(null, null, null, null, null, false, false, null, null, this);
    }
}
