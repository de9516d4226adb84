/*
 * Reacts to a change in a TXT TOC rule row's checked state. Kind 0 adds the rule to the adapter's
 * selection or removes it, and any other kind enables or disables the rule and saves it.
 */
package app.toc.rule;


import kotlin.collections.CollectionsKt;

import io.legado.app.data.entities.TxtTocRule;
import io.legado.app.ui.book.toc.rule.TxtTocRuleActivity;

import java.util.AbstractCollection;
import java.util.Arrays;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import recycler.ItemViewHolder;

public final class TxtTocRuleToggleAction implements Function1 {
    public final int kind;
    public final ItemViewHolder ruleHolder;
    public final TxtTocRuleAdapter adapter;

    public TxtTocRuleToggleAction(TxtTocRuleAdapter adapter, ItemViewHolder holder, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.ruleHolder = holder;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        ItemViewHolder holder = this.ruleHolder;
        TxtTocRuleAdapter txtTocRuleAdapter = this.adapter;
        // The argument must be a Boolean; it is unboxed before either branch runs.
        boolean checked = (Boolean) obj;
        switch (this.kind) {
            case 0: {
                int position = holder.getLayoutPosition();
                // getOrNull gives null for a position outside the items, so a change on such a row
                // is ignored.
                TxtTocRule rule = (TxtTocRule) CollectionsKt.getOrNull(txtTocRuleAdapter.items, position);
                if (rule != null) {
                    AbstractCollection selected = txtTocRuleAdapter.selected;
                    if (checked) {
                        selected.add(rule);
                    } else {
                        selected.remove(rule);
                    }
                    // The activity's select count is refreshed after each selection change on a
                    // row that still has a rule.
                    txtTocRuleAdapter.activity.updateSelectCount();
                }
                break;
            }
            default: {
                int iD2 = holder.getLayoutPosition();
                TxtTocRule rule = (TxtTocRule) CollectionsKt.getOrNull(txtTocRuleAdapter.items, iD2);
                if (rule != null) {
                    rule.setEnable(checked);
                    TxtTocRuleActivity activity = txtTocRuleAdapter.activity;
                    // The rule is saved through the view model as a one-element array.
                    TxtTocRule[] rules = {rule};
                    activity.getViewModel().updateRules(Arrays.copyOf(rules, 1));
                }
                break;
            }
        }
        return unit;
    }
}
