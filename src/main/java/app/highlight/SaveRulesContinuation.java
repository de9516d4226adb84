/*
 * Coroutine bodies, chosen by kind, that write an array of highlight rules. Kind 0 runs a
 * HighlightRuleAction over the rules inside a write transaction, and any other kind passes them to
 * addHighlightRules. create copies kind and rules onto a new instance bound to the given
 * continuation, and invoke builds one and runs its body immediately, always returning Unit. The
 * delete confirmation in RuleDeleteAction uses kind 0 with a one-rule array.
 */
package app.highlight;

import app.sync.CameraZoomController;
import app.sync.HighlightRuleAction;
import data.AppDb;

import io.legado.app.data.entities.HighlightRule;

import java.util.Arrays;

public final class SaveRulesContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final int kind;
    public final HighlightRule[] rules;

    /**
     * The 2 given to SuspendLambda is its arity, matching invoke's scope and continuation
     * parameters.
     */
    public SaveRulesContinuation(HighlightRule[] highlightRuleArr, kotlin.coroutines.Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.rules = highlightRuleArr;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        int kind = this.kind;
        HighlightRule[] highlightRuleArr = this.rules;
        switch (kind) {
            case 0:
                return new SaveRulesContinuation(highlightRuleArr, continuation, 0);
            default:
                return new SaveRulesContinuation(highlightRuleArr, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) obj;
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj2;
        switch (kind) {
            case 0:

                SaveRulesContinuation rulesContinuation = new SaveRulesContinuation(this.rules, continuation, 0);
                rulesContinuation.invokeSuspend(unit);
                return unit;

            default:
                ((SaveRulesContinuation) create(coroutineScope, continuation)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {

        int kind = this.kind;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        HighlightRule[] highlightRuleArr = this.rules;
        switch (kind) {

            case 0:
                // Rethrows any failure the coroutine was resumed with, before any database access.
                kotlin.ResultKt.throwOnFailure(obj);
                CameraZoomController cameraZoomController = AppDb.get().getHighlightRuleDao();
                // A shallow copy: the array is new, but the HighlightRule objects are shared with
                // the caller.
                HighlightRule[] copiedRules = Arrays.copyOf(highlightRuleArr, highlightRuleArr.length);

                cameraZoomController.getClass();
                // readOnly false and inTransaction true make the action a single write
                // transaction, so the rules are written together or not at all.
                androidx.room.util.DBUtil.performBlocking((androidx.room.RoomDatabase) cameraZoomController.characteristics,
                        false,
                        true,
                        new HighlightRuleAction(cameraZoomController, copiedRules, 0));
                return unit;

            default:

                kotlin.ResultKt.throwOnFailure(obj);
                CameraZoomController savingController = AppDb.get().getHighlightRuleDao();
                // Also a fresh array, passed straight to the DAO without a transaction wrapper.
                HighlightRule[] savedRules = Arrays.copyOf(highlightRuleArr, highlightRuleArr.length);
                savingController.addHighlightRules(savedRules);
                return unit;
        }
    }
}
