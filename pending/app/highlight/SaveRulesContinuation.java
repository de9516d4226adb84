package app.highlight;

import app.sync.CameraZoomController;
import app.sync.HighlightRuleAction;
import app.data.AppContainer;

import io.legado.app.data.entities.HighlightRule;

import java.util.Arrays;

/**
 * kind 0 passes the rules to HighlightRuleAction, and kind 1 passes them to addHighlightRules.
 */
public final class SaveRulesContinuation extends rp.i_2 implements aq.o_2 {
    public final int kind;
    public final HighlightRule[] rules;

    public SaveRulesContinuation(HighlightRule[] highlightRuleArr, pp.c continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.rules = highlightRuleArr;
    }

    @Override
    public final pp.c create(Object obj, pp.c continuation) {
        int kind = this.kind;
        HighlightRule[] highlightRuleArr = this.rules;
        switch (kind) {
            case 0:
                // create keeps both kind and rules, so each start runs on a fresh instance.
                return new SaveRulesContinuation(highlightRuleArr, continuation, 0);
            default:
                return new SaveRulesContinuation(highlightRuleArr, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        kp.v_2 unit = kp.v_2.a;
        tq.z_2 coroutineScope = (tq.z_2) obj;
        pp.c continuation = (pp.c) obj2;
        switch (kind) {
            case 0:

                // Builds the instance directly instead of through create. The result is the same.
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
        kp.v_2 unit = kp.v_2.a;
        HighlightRule[] highlightRuleArr = this.rules;
        switch (kind) {

            case 0:
                kp.a_2.e(obj);
                CameraZoomController cameraZoomController = AppContainer.getDatabase().highlightRuleDao();
                // The DAO receives a copy of the array, but the rule objects themselves are shared
                // with the caller.
                HighlightRule[] copiedRules = Arrays.copyOf(highlightRuleArr, highlightRuleArr.length);

                cameraZoomController.getClass();
                la.d_2.q0((m6.t_2) cameraZoomController.characteristics,
                        false,
                        true,
                        new HighlightRuleAction(cameraZoomController, copiedRules, 0));
                // Both kinds return unit whatever the DAO call does.
                return unit;

            default:

                kp.a_2.e(obj);
                CameraZoomController savingController = AppContainer.getDatabase().highlightRuleDao();
                HighlightRule[] savedRules = Arrays.copyOf(highlightRuleArr, highlightRuleArr.length);
                savingController.addHighlightRules(savedRules);
                return unit;
        }
    }
}
