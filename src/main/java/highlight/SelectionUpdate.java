package highlight;

import data.AppDb;

import io.legado.app.data.entities.HighlightRule;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.sync.CameraZoomController;

/**
 * A batch action on the selected highlight rules, run as a view-model task. Kind 0 enables
 * (flag true) or disables (false) them; kind 1 moves them to the top (true) or the bottom (false)
 * of the list, keeping the relative order inside each part and renumbering every rule from 0.
 */
public final class SelectionUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List rules;
    public final boolean flag;
    public final int kind;

    public SelectionUpdate(List rules, boolean flag, Continuation continuation, int kind) {
        super(2, continuation);
        this.rules = rules;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new SelectionUpdate(rules, flag, completion, kind);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((SelectionUpdate) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        CameraZoomController dao = AppDb.get().getHighlightRuleDao();
        if (kind == 0) {
            HighlightRule[] changed = new HighlightRule[rules.size()];
            for (int i = 0; i < changed.length; i++) {
                HighlightRule rule = (HighlightRule) rules.get(i);
                changed[i] = rule.withState(rule.getOrder(), flag);
            }
            if (changed.length > 0) {
                dao.addHighlightRules(changed);
            }
            return Unit.INSTANCE;
        }
        Set<String> chosen = new HashSet<>();
        for (Object rule : rules) {
            chosen.add(((HighlightRule) rule).getUuid());
        }
        if (chosen.isEmpty()) {
            return Unit.INSTANCE;
        }
        List<HighlightRule> selected = new ArrayList<>();
        List<HighlightRule> others = new ArrayList<>();
        for (Object item : dao.getHighlightRules()) {
            HighlightRule rule = (HighlightRule) item;
            (chosen.contains(rule.getUuid()) ? selected : others).add(rule);
        }
        List<HighlightRule> ordered = new ArrayList<>();
        ordered.addAll(flag ? selected : others);
        ordered.addAll(flag ? others : selected);
        HighlightRule[] renumbered = new HighlightRule[ordered.size()];
        for (int i = 0; i < renumbered.length; i++) {
            HighlightRule rule = ordered.get(i);
            renumbered[i] = rule.withState(i, rule.isEnabled());
        }
        dao.addHighlightRules(renumbered);
        return Unit.INSTANCE;
    }
}
