/*
 * Coroutine bodies, chosen by kind, that each touch the highlight rule table for one rule. create
 * copies kind and rule onto a new instance bound to the given continuation, and invoke builds such
 * an instance and runs invokeSuspend at once. Kinds 0 and 1 run an ActionFunction for the rule's
 * uuid inside a write transaction and differ only in its boolean flag. Kind 2 gives an unordered
 * rule an order and replaces it, and any other kind adds the rule.
 */
package app.highlight;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import app.sync.ActionFunction;
import app.sync.CameraZoomController;
import app.sync.QueryAction;
import data.AppDb;

import io.legado.app.data.entities.HighlightRule;

import java.util.Set;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class RuleUpdateContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final HighlightRule rule;

    /**
     * The 2 passed to SuspendLambda is its arity: a scope and a continuation.
     */
    public RuleUpdateContinuation(HighlightRule highlightRule, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.rule = highlightRule;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        int kind = this.kind;
        HighlightRule highlightRule = this.rule;
        switch (kind) {
            case 0:
                return new RuleUpdateContinuation(highlightRule, continuation, 0);
            case 1:
                return new RuleUpdateContinuation(highlightRule, continuation, 1);
            case 2:
                return new RuleUpdateContinuation(highlightRule, continuation, 2);
            default:
                return new RuleUpdateContinuation(highlightRule, continuation, 3);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {

        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (kind) {
            case 0:
                RuleUpdateContinuation continuation2 = new RuleUpdateContinuation(this.rule, continuation, 0);
                continuation2.invokeSuspend(unit);
                return unit;
            case 1:
                ((RuleUpdateContinuation) create(coroutineScope, continuation)).invokeSuspend(unit);
                return unit;
            // Only kind 2 returns what invokeSuspend produced, the replaceHighlightRules result;
            // the other kinds return Unit whatever the body gives back.
            case 2:
                return ((RuleUpdateContinuation) create(coroutineScope, continuation)).invokeSuspend(unit);
            default:
                ((RuleUpdateContinuation) create(coroutineScope, continuation)).invokeSuspend(unit);
                return unit;

        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        HighlightRule rule = this.rule;
        switch (kind) {
            case 0:
                // throwOnFailure rethrows if the coroutine was resumed with a failure, so a failed
                // resume never reaches the database.
                ResultKt.throwOnFailure(obj);
                CameraZoomController controller = AppDb.get().getHighlightRuleDao();
                Set uuids = SetsKt.setOf(rule.getUuid());

                // Room's performBlocking with readOnly false and inTransaction true runs the
                // action as one write transaction on the DAO's database.
                DBUtil.performBlocking((RoomDatabase) controller.characteristics,
                        false,
                        true,
                        new ActionFunction(controller, uuids, false));
                return unit;
            case 1:
                ResultKt.throwOnFailure(obj);
                CameraZoomController controller2 = AppDb.get().getHighlightRuleDao();
                Set uuids2 = SetsKt.setOf(rule.getUuid());
                DBUtil.performBlocking((RoomDatabase) controller2.characteristics,
                        false,
                        true,
                        new ActionFunction(controller2, uuids2, true));
                return unit;
            case 2:
                ResultKt.throwOnFailure(obj);
                // A rule without an order is placed after the current highest one
                if (rule.getOrder() == Integer.MIN_VALUE) {
                    // Read-only and outside a transaction, and the query result is unboxed to int.
                    // With a highest order of 7, the rule gets 8.
                    int maxOrder = (Integer) DBUtil.performBlocking((RoomDatabase) AppDb.get().getHighlightRuleDao().characteristics,
                            true,
                            false,
                            new QueryAction(18));

                    rule.setOrder(maxOrder + 1);
                }
                // Runs whether or not an order was assigned above; its return value becomes this
                // coroutine's result.
                return AppDb.get().getHighlightRuleDao().replaceHighlightRules(rule);
            default:
                ResultKt.throwOnFailure(obj);
                // Adds the rule directly, without a performBlocking wrapper.
                AppDb.get().getHighlightRuleDao().addHighlightRules(new HighlightRule[]{rule});
                return unit;

        }

    }
}
