package app.toc.rule;

import android.app.Application;

import base.BaseViewModel;

import io.legado.app.data.entities.TxtTocRule;

public final class TxtTocRuleViewModel extends BaseViewModel {
    public TxtTocRuleViewModel(Application application) {
        super(application);
    }

    /**
     * Deletes and updates run the same task type. Only the mode number passed to it differs: 0 for
     * delete, 5 for update.
     */
    public final void deleteRules(TxtTocRule... txtTocRuleArr) {
        BaseViewModel.execute(this, null, null, null, (scope, continuation) -> TxtTocRuleTaskKt.TxtTocRuleTask(txtTocRuleArr, 0, continuation), 31);
    }

    public final void updateRules(TxtTocRule... txtTocRuleArr) {
        BaseViewModel.execute(this, null, null, null, (scope, continuation) -> TxtTocRuleTaskKt.TxtTocRuleTask(txtTocRuleArr, 5, continuation), 31);
    }
}
