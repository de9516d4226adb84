package app.highlight;

import app.sync.ActionFunction;
import app.sync.CameraZoomController;
import app.dao.MaxOrderQuery;
import app.data.AppContainer;

import io.legado.app.data.entities.HighlightRule;

import java.util.Set;

/**
 * Kinds 0 and 1 pass the rule's uuid to ActionFunction and differ only in its last flag, false or
 * true. Kind 2 stores the rule through replaceHighlightRules, and kind 3 through
 * addHighlightRules.
 */
public final class RuleUpdateContinuation extends rp.i_2 implements aq.o_2 {
    public final int kind;
    public final HighlightRule rule;

    public RuleUpdateContinuation(HighlightRule highlightRule, pp.c continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.rule = highlightRule;
    }

    @Override
    public final pp.c create(Object obj, pp.c continuation) {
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
        kp.v_2 unit = kp.v_2.a;
        tq.z_2 coroutineScope = (tq.z_2) obj;
        pp.c continuation = (pp.c) obj2;
        switch (kind) {
            case 0:
                RuleUpdateContinuation continuation2 = new RuleUpdateContinuation(this.rule, continuation, 0);
                continuation2.invokeSuspend(unit);
                return unit;
            case 1:
                ((RuleUpdateContinuation) create(coroutineScope, continuation)).invokeSuspend(unit);
                return unit;
            case 2:
                // Only kind 2 returns the body's result, which is the value of
                // replaceHighlightRules. The other kinds return unit.
                return ((RuleUpdateContinuation) create(coroutineScope, continuation)).invokeSuspend(unit);
            default:
                ((RuleUpdateContinuation) create(coroutineScope, continuation)).invokeSuspend(unit);
                return unit;

        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int kind = this.kind;
        kp.v_2 unit = kp.v_2.a;
        HighlightRule rule = this.rule;
        switch (kind) {
            case 0:
                kp.a_2.e(obj);
                CameraZoomController controller = AppContainer.getDatabase().highlightRuleDao();
                // The uuid set holds exactly one entry.
                Set uuids = f10.a_2.b0(rule.getUuid());

                la.d_2.q0((m6.t_2) controller.characteristics,
                        false,
                        true,
                        new ActionFunction(controller, uuids, false));
                return unit;
            case 1:
                kp.a_2.e(obj);
                CameraZoomController controller2 = AppContainer.getDatabase().highlightRuleDao();
                Set uuids2 = f10.a_2.b0(rule.getUuid());
                la.d_2.q0((m6.t_2) controller2.characteristics,
                        false,
                        true,
                        new ActionFunction(controller2, uuids2, true));
                return unit;
            case 2:
                kp.a_2.e(obj);
                // A rule without an order is placed after the current highest one
                if (rule.getOrder() == Integer.MIN_VALUE) {
                    // The query result is unboxed into an int, so a null result would throw.
                    int maxOrder = (Integer) la.d_2.q0((m6.t_2) AppContainer.getDatabase().highlightRuleDao().characteristics,
                            true,
                            false,
                            new MaxOrderQuery(18));

                    // With a current highest order of 7, the rule gets 8.
                    rule.setOrder(maxOrder + 1);
                }
                // Runs in either case, so a rule that already had an order keeps it.
                return AppContainer.getDatabase().highlightRuleDao().replaceHighlightRules(rule);
            default:
                kp.a_2.e(obj);
                // The single rule is wrapped in a one-element array.
                AppContainer.getDatabase().highlightRuleDao().addHighlightRules(new HighlightRule[]{rule});
                return unit;

        }

    }
}
