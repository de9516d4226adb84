package app.autotask;

import data.AppDb;

import io.legado.app.data.entities.AutoTaskRule;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Work run on the auto-task import model (SuspendTaskRunner 1). Kind 0 reads again the stored rule
 * of each listed rule (after a save) and checks the new and changed ones, as the first listing
 * does; the count is posted on successLiveData. Another kind throws IllegalStateException.
 */
public final class ViewModelAction implements Function2<Object, Object, Object> {
    public final AutoTaskViewModel viewModel;
    public final int kind;

    public ViewModelAction(AutoTaskViewModel viewModel, Object completion, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        if (kind != 0) {
            throw new IllegalStateException("ViewModelAction kind " + kind);
        }
        AutoTaskViewModel model = viewModel;
        synchronized (model) {
            ArrayList<AutoTaskRule> locals = new ArrayList<>();
            ArrayList<Boolean> checked = new ArrayList<>();
            for (AutoTaskRule rule : model.items) {
                AutoTaskRule local = AppDb.get().getAutoTaskRuleDao().getById(rule.getId());
                locals.add(local);
                checked.add(local == null || !AutoTaskViewModel.sameRule(rule, local));
            }
            model.localRules.clear();
            model.localRules.addAll(locals);
            model.selectStatus.clear();
            model.selectStatus.addAll(checked);
            model.successLiveData.postValue(model.items.size());
        }
        return Unit.INSTANCE;
    }
}
