/*
 * Handles clicks on a TXT TOC rule row: kind 0 opens the rule dialog for the row's rule by its id,
 * and any other kind shows a popup built from the adapter's context with a RuleAction for that
 * rule.
 */
package app.toc.rule;

import android.view.View;

import kotlin.collections.CollectionsKt;

import common.ActivityAction;

import app.book.coroutine.FragmentUtils;

import io.legado.app.data.entities.TxtTocRule;
import io.legado.app.ui.book.toc.rule.TxtTocRuleActivity;

import menu.RuleAction;

import recycler.ItemViewHolder;

import app.support.AppUtils;

public final class TxtTocRuleClickListener implements View.OnClickListener {
    public final int kind;
    public final ItemViewHolder ruleHolder;
    public final TxtTocRuleAdapter adapter;

    public TxtTocRuleClickListener(TxtTocRuleAdapter adapter, ItemViewHolder holder, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.ruleHolder = holder;
    }

    @Override
    public final void onClick(View view) {
        ItemViewHolder holder = this.ruleHolder;
        TxtTocRuleAdapter txtTocRuleAdapter = this.adapter;
        switch (this.kind) {
            case 0: {
                // The row's current layout position picks the rule; getOrNull gives null for a
                // position outside the items, and the click then does nothing.
                int position = holder.getLayoutPosition();
                TxtTocRule rule = (TxtTocRule) CollectionsKt.getOrNull(txtTocRuleAdapter.items, position);
                if (rule != null) {
                    TxtTocRuleActivity txtTocRuleActivity = txtTocRuleAdapter.activity;
                    FragmentUtils.showDialog(txtTocRuleActivity, new TxtTocRuleDialog(Long.valueOf(rule.getId())));
                }
                break;
            }
            default: {
                int iD2 = holder.getLayoutPosition();
                TxtTocRule rule = (TxtTocRule) CollectionsKt.getOrNull(txtTocRuleAdapter.items, iD2);
                if (rule != null) {
                    // The clicked view and a RuleAction bound to this adapter and rule are passed
                    // to show.
                    AppUtils.buildConfig(txtTocRuleAdapter.context, new ActivityAction(txtTocRuleAdapter, 17)).show(view, new RuleAction(txtTocRuleAdapter, 2, rule));
                }
                break;
            }
        }
    }
}
