/*
 * Runs one of two jobs as a coroutine body, chosen by kind. For kind 0 it forwards a rule list to
 * AutoTaskRuleUtils.applyRules. For the reorder, it locks AutoTaskRuleUtils.INSTANCE, reads every
 * stored rule, and sorts the rules by the given ids. Only if some position now holds a different
 * rule does it renumber customOrder from 0 and write all rules back in one blocking call. After
 * the lock is released, a rewrite starts TaskRunner with the activity and 6. create copies kind,
 * list and activity into a fresh instance, and invoke runs that instance at once.
 */
package app.autotask;

import app.audio2.TaskRunner;

import app.sync.AutoTaskRuleDao;
import app.sync.AutoTaskRuleInsertCallable;

import app.sync.AutoTaskRuleQuery;

import data.AppDb;

import io.legado.app.data.entities.AutoTaskRule;
import io.legado.app.ui.autoTask.AutoTaskActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.script.AppUtils;

import app.lambda.AutoTaskRuleUtils;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

/**
 * With kind 0, the list is handed to AutoTaskRuleUtils.applyRules. With kind 1, the stored rules
 * are reordered to follow the ids in the list.
 */
public final class AutoTaskSortCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Every method treats any kind other than 0 as the reorder job.
     */
    public final int kind;
    /**
     * The same list object is handed to every instance create builds, so all of them share it.
     */
    public final ArrayList list;
    public final AutoTaskActivity activity;

    /**
     * Arity 2 matches invoke's two arguments, the scope and the continuation.
     */
    public AutoTaskSortCoroutine(ArrayList newSortRules, AutoTaskActivity autoTaskActivity, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.list = newSortRules;
        this.activity = autoTaskActivity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        int kind = this.kind;
        AutoTaskActivity autoTaskActivity = this.activity;
        ArrayList rules = this.list;
        switch (kind) {
            case 0:
                return new AutoTaskSortCoroutine(rules, autoTaskActivity, continuation, 0);
            default:
                return new AutoTaskSortCoroutine(rules, autoTaskActivity, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation cont = (Continuation) continuation;
        switch (kind) {
            case 0:
                ((AutoTaskSortCoroutine) create(coroutineScope, cont)).invokeSuspend(unit);
                break;
            default:
                ((AutoTaskSortCoroutine) create(coroutineScope, cont)).invokeSuspend(unit);
                break;
        }
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.kind) {
            case 0:
                // throwOnFailure rethrows when result carries a failure, so no work starts after a
                // failed resume.
                ResultKt.throwOnFailure(result);
                AutoTaskRuleUtils.INSTANCE.applyRules(this.activity, this.list);
                break;
            default:
                ResultKt.throwOnFailure(result);
                AutoTaskRuleUtils store = AutoTaskRuleUtils.INSTANCE;
                ArrayList newSortRules = this.list;
                AutoTaskActivity activity = this.activity;
                boolean changed;
                // The read, the comparison and the write all happen under one lock, so reorders
                // that lock the same instance cannot interleave between them.
                synchronized (store) {
                    store.prepare();
                    RoomDatabase database = (RoomDatabase) AppDb.get().getAutoTaskRuleDao().database;
                    AutoTaskRuleQuery query = new AutoTaskRuleQuery(AutoTaskRuleQuery.ALL, null);
                    changed = false;
                    List rules = (List) DBUtil.performBlocking(database, true, false, query);
                    // The loop below reads sortedRules.get(index) for every index of rules, so
                    // this list needs at least as many entries as rules.
                    ArrayList sortedRules = AppUtils.sortRulesByIds(newSortRules, rules);
                    Iterable indices = CollectionsKt.getIndices(rules);
                    // Only rewrite the order when some position holds a different rule
                    check: {
                        // An IntRange is not a Collection, so this test always passes. With no
                        // rules the iterator is empty at once, the block breaks out, and changed
                        // stays false.
                        if (!(indices instanceof Collection) || !((Collection) indices).isEmpty()) {
                            Iterator iterator = indices.iterator();
                            int index;
                            do {
                                if (!iterator.hasNext()) {
                                    break check;
                                }
                                // The loop advances while the ids at each index match; the first
                                // mismatch falls through to the rewrite. Example: stored ids 7, 8,
                                // 9 and sorted ids 7, 9, 8 match at index 0 and differ at 1, so
                                // the three rules get customOrder 0, 1 and 2 in the order 7, 9, 8.
                                index = ((IntIterator) iterator).nextInt();
                            } while (Intrinsics.areEqual(((AutoTaskRule) rules.get(index)).getId(),
                                    ((AutoTaskRule) sortedRules.get(index)).getId()));
                            int order = 0;
                            for (Object rule : sortedRules) {
                                int nextOrder = order + 1;
                                // order turns negative only after passing Integer.MAX_VALUE;
                                // throwIndexOverflow then throws, so the throw null is never
                                // reached.
                                if (order < 0) {
                                    CollectionsKt.throwIndexOverflow();
                                    throw null;
                                }
                                ((AutoTaskRule) rule).setCustomOrder(order);
                                order = nextOrder;
                            }
                            AutoTaskRuleDao dao = AppDb.get().getAutoTaskRuleDao();
                            AutoTaskRule[] ruleArray = (AutoTaskRule[]) sortedRules.toArray(new AutoTaskRule[0]);
                            AutoTaskRule[] ruleCopy = Arrays.copyOf(ruleArray, ruleArray.length);
                            // All rules are written in one call, which runs as a write inside a
                            // transaction, unlike the read above.
                            DBUtil.performBlocking((RoomDatabase) dao.database, false, true, new AutoTaskRuleInsertCallable(dao, ruleCopy, 0));
                            changed = true;
                        }
                    }
                }
                // TaskRunner is started outside the lock and only after a real rewrite, so an
                // unchanged order triggers nothing.
                if (changed) {
                    TaskRunner.start(activity, 6);
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
