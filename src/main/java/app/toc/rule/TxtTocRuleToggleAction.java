package app.toc.rule;


import kotlin.collections.CollectionsKt;

import io.legado.app.data.entities.TxtTocRule;
import io.legado.app.ui.book.toc.rule.TxtTocRuleActivity;

import java.util.AbstractCollection;
import java.util.Arrays;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import recycler.ItemViewHolder;

/**
 * Toggle handler for one rule row. Kind 0 adds or removes the rule from the selection. Any other
 * kind sets the rule's enabled flag and saves it.
 */
public final class TxtTocRuleToggleAction implements Function1 {
    public final int kind;
    public final ItemViewHolder ruleHolder;
    public final TxtTocRuleAdapter viewModel;

    public TxtTocRuleToggleAction(TxtTocRuleAdapter viewModel, ItemViewHolder action, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.ruleHolder = action;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        ItemViewHolder holder = this.ruleHolder;
        TxtTocRuleAdapter txtTocRuleAdapter = this.viewModel;
        boolean zBooleanValue = (Boolean) obj;
        switch (this.kind) {
            case 0: {
                // The position is read when the event fires and looked up with getOrNull. A row
                // whose position is outside the current list does nothing.
                int iD = holder.getLayoutPosition();
                TxtTocRule rule = (TxtTocRule) CollectionsKt.getOrNull(txtTocRuleAdapter.items, iD);
                if (rule != null) {
                    AbstractCollection selected = txtTocRuleAdapter.selected;
                    if (zBooleanValue) {
                        selected.add(rule);
                    } else {
                        selected.remove(rule);
                    }
                    txtTocRuleAdapter.activity.updateSelectCount();
                }
                break;
            }
            default: {
                int iD2 = holder.getLayoutPosition();
                TxtTocRule rule = (TxtTocRule) CollectionsKt.getOrNull(txtTocRuleAdapter.items, iD2);
                if (rule != null) {
                    rule.setEnable(zBooleanValue);
                    TxtTocRuleActivity activity = txtTocRuleAdapter.activity;
                    TxtTocRule[] rules = {rule};
                    // Only the toggled rule is saved, through the update path rather than import.
                    activity.getViewModel().updateRules(Arrays.copyOf(rules, 1));
                }
                break;
            }
        }
        return unit;
    }
}
