/*
 * Handles two kinds of clicks on a highlight rule row, set by which constructor is used: kind 0
 * for the name checkbox and kind 1 for the more-menu button. Both look up the rule at the holder's
 * current layout position in the adapter's items. They do nothing when getOrNull finds no rule
 * there, such as for a row no longer at a valid position.
 */
package app.highlight;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.bottombar.DispatchFunction;
import app.databinding.HighlightRuleItemBinding;
import app.lambda.DispatchLambda;
import app.support.AppUtils;

import io.legado.app.data.entities.HighlightRule;

import java.util.LinkedHashSet;

import kotlin.collections.CollectionsKt;

import recycler.ItemViewHolder;

public final class RuleClickListener implements View.OnClickListener {
    public final int kind;
    public final HighlightRuleAdapter adapter;
    public final ItemViewHolder holder;
    public final HighlightRuleItemBinding binding;

    /**
     * Holder before binding selects kind 0, the checkbox handler.
     */
    public RuleClickListener(HighlightRuleAdapter highlightRuleAdapter, ItemViewHolder bindContext, HighlightRuleItemBinding highlightRuleItemBinding) {
        this.kind = 0;
        this.adapter = highlightRuleAdapter;
        this.holder = bindContext;
        this.binding = highlightRuleItemBinding;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        ItemViewHolder bindContext = this.holder;
        HighlightRuleItemBinding highlightRuleItemBinding = this.binding;
        HighlightRuleAdapter highlightRuleAdapter = this.adapter;
        switch (kind) {
            case 0:
                int position = bindContext.getLayoutPosition();
                LinkedHashSet linkedHashSet = highlightRuleAdapter.selectedUuids;
                HighlightRule highlightRule = (HighlightRule) CollectionsKt.getOrNull(highlightRuleAdapter.items, position);
                if (highlightRule != null) {
                    // A checkbox has already toggled when its click listener runs, so isChecked
                    // gives the new state and the uuid set is brought into line with it.
                    if (highlightRuleItemBinding.cbName.isChecked()) {
                        linkedHashSet.add(highlightRule.getUuid());
                    } else {
                        linkedHashSet.remove(highlightRule.getUuid());
                    }
                    highlightRuleAdapter.activity.updateSelectionCount();
                    return;
                }
                return;
            default:
                AppCompatImageView appCompatImageView = highlightRuleItemBinding.ivMenuMore;
                int menuPosition = bindContext.getLayoutPosition();
                HighlightRule menuRule = (HighlightRule) CollectionsKt.getOrNull(highlightRuleAdapter.items, menuPosition);
                if (menuRule != null) {
                    // Builds the popup from the adapter's context, anchors it on the more button,
                    // and passes a callback bound to this rule.
                    AppUtils.buildConfig(highlightRuleAdapter.context, new DispatchFunction(highlightRuleAdapter, 27)).show(appCompatImageView, new DispatchLambda(highlightRuleAdapter, 18, menuRule));
                    return;
                }
                return;
        }
    }

    /**
     * Binding before holder selects kind 1, the more-menu handler.
     */
    public RuleClickListener(HighlightRuleAdapter highlightRuleAdapter, HighlightRuleItemBinding highlightRuleItemBinding, ItemViewHolder bindContext) {
        this.kind = 1;
        this.adapter = highlightRuleAdapter;
        this.binding = highlightRuleItemBinding;
        this.holder = bindContext;
    }
}
