/*
 * Deletes one highlight rule in two steps, chosen by kind. Kind 0 fills in a confirmation dialog
 * and installs a kind 1 instance as its positive button. Kind 1 runs when that button is pressed
 * and starts a background job in the screen's view model that passes the single rule to
 * SaveRulesContinuation. Both kinds return Unit.
 */
package app.highlight;

import android.content.DialogInterface;

import app.alert.AlertBuilder;
import base.BaseViewModel;
import app.callback.ErrorHandler;
import app.session.SessionJob;
import app.rss.RssSuspendLambda;

import com.shp.novelassistant.R;

import io.legado.app.data.entities.HighlightRule;
import io.legado.app.ui.highlight.HighlightRuleActivity;

import kotlin.jvm.functions.Function1;

public final class RuleDeleteAction implements Function1 {
    public final int kind;
    public final HighlightRuleActivity activity;
    public final HighlightRule rule;

    public RuleDeleteAction(HighlightRuleActivity highlightRuleActivity, HighlightRule highlightRule, int kind) {
        this.kind = kind;
        this.activity = highlightRuleActivity;
        this.rule = highlightRule;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int kind = this.kind;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        HighlightRule highlightRule = this.rule;
        HighlightRuleActivity highlightRuleActivity = this.activity;
        switch (kind) {
            case 0: {
                AlertBuilder alertBuilder = (AlertBuilder) obj;
                alertBuilder.getClass();

                int index = HighlightRuleActivity.defaultIndex;
                // The message is the sure_del text, a line break and the rule's display name.
                alertBuilder.setMessage(highlightRuleActivity.getString(R.string.sure_del) + "\n" + highlightRule.getDisplayName());
                alertBuilder.setNegativeButton(null);
                alertBuilder.setPositiveButton(new RuleDeleteAction(highlightRuleActivity, highlightRule, 1));
                return unit;
            }
            default: {
                DialogInterface dialogInterface = (DialogInterface) obj;
                dialogInterface.getClass();

                int index = HighlightRuleActivity.defaultIndex;
                HighlightRuleViewModel viewModel = highlightRuleActivity.getViewModel();
                HighlightRule[] ruleArr = {highlightRule};
                // The rule is wrapped in a one-element array because SaveRulesContinuation works
                // on arrays; its kind 0 body does the database work.
                SessionJob sessionJob = BaseViewModel.execute(viewModel, null, null, null, new SaveRulesContinuation(ruleArr, null, 0), 31);
                RssSuspendLambda rssSuspendLambda = new RssSuspendLambda(3, null, 5);
                // Attaches the handler to the job returned by execute, through its onStart field.
                sessionJob.onStart = new ErrorHandler(null, rssSuspendLambda);
                return unit;
            }
        }
    }
}
