package menu;

import app.toc.rule.TxtTocRuleAdapter;
import io.legado.app.data.entities.TxtTocRule;
import io.legado.app.ui.book.toc.rule.TxtTocRuleActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Handles the key picked in a row's popup menu; kind picks the screen. Kind 2: a TXT TOC rule
 * ("top" numbers it before the first rule, "bottom" after the last, "delete" removes it). The
 * other kinds' screens are not built.
 */
public final class RuleAction implements Function1<Object, Unit> {
    public final Object owner;
    public final int kind;
    public final Object item;

    public RuleAction(Object owner, int kind, Object item) {
        this.owner = owner;
        this.kind = kind;
        this.item = item;
    }

    @Override
    public Unit invoke(Object obj) {
        switch (kind) {
            case 2: {
                TxtTocRuleActivity activity = ((TxtTocRuleAdapter) owner).activity;
                TxtTocRule rule = (TxtTocRule) item;
                // Unknown keys do nothing
                switch ((String) obj) {
                    case "top":
                        activity.runRuleTask(new TxtTocRule[]{rule}, 4);
                        break;
                    case "bottom":
                        activity.runRuleTask(new TxtTocRule[]{rule}, 3);
                        break;
                    case "delete":
                        activity.getViewModel().deleteRules(rule);
                        break;
                    default:
                        break;
                }
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalStateException("RuleAction kind " + kind);
        }
    }
}
