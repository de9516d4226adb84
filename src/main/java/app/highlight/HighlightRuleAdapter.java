/*
 * Backs the highlight rule list. Each HighlightRule is bound to a row with a selection checkbox,
 * an enabled switch, an edit button and a more-menu button, and selection is tracked by uuid.
 * Listeners made in registerListener change selectedUuids and ask the activity to refresh its
 * selection count. A drag goes through onRangeChanged, which swaps order values, moves rows and
 * collects every changed rule in pendingRules; onUpdate then hands them to the activity in one
 * upsert.
 */
package app.highlight;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import adapter.BaseRecyclerAdapter;
import recycler.ItemViewHolder;
import app.autotask.DragCallback;
import app.autotask.ItemCallbackHelper;
import app.autotask.ViewClickDispatcher;
import app.databinding.HighlightRuleItemBinding;
import app.lambda.DispatchLambda;
import errors.ErrorLog;
import app.scroll.ScrollCallback;
import app.ui.click.ClickDispatcher;

import com.shp.novelassistant.R;

import io.legado.app.data.entities.HighlightRule;
import io.legado.app.lib.theme.view.ThemeCheckBox;
import io.legado.app.lib.theme.view.ThemeSwitch;
import io.legado.app.ui.highlight.HighlightRuleActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class HighlightRuleAdapter extends BaseRecyclerAdapter implements ScrollCallback {
    public final HighlightRuleActivity activity;
    /**
     * Uuids of the checked rules, keyed by uuid rather than position so a selection survives list
     * changes and reordering.
     */
    public final LinkedHashSet selectedUuids;
    public final ItemCallbackHelper itemCallbackHelper;
    /**
     * Rules whose order changed during the current drag; a set, so a rule touched by several moves
     * is saved once.
     */
    public final LinkedHashSet<HighlightRule> pendingRules;
    public final DragCallback dragCallback;

    public HighlightRuleAdapter(Context context, HighlightRuleActivity highlightRuleActivity) {
        super(context);
        this.activity = highlightRuleActivity;
        this.selectedUuids = new LinkedHashSet();
        this.itemCallbackHelper = new ItemCallbackHelper(14);
        this.pendingRules = new LinkedHashSet<>();
        this.dragCallback = new DragCallback(this);
    }

    /**
     * Drops uuids of rules no longer in the list, then refreshes the count; for example, selection
     * {a, b} with a new list of a and c leaves {a}.
     */
    @Override
    public final void onCurrentListChanged() {
        Iterable iterable = CollectionsKt.toList(this.items);
        HashSet result = new HashSet();
        Iterator<HighlightRule> it = ((Iterable<HighlightRule>) iterable).iterator();
        while (it.hasNext()) {
            result.add(((HighlightRule) it.next()).getUuid());
        }
        this.selectedUuids.retainAll(result);
        this.activity.updateSelectionCount();
    }

    @Override
    public final ViewBinding getViewBinding(ViewGroup viewGroup) {
        View view = this.inflater.inflate(R.layout.item_highlight_rule, viewGroup, false);
        // i tracks the id being looked up, so the error below names the first missing child view.
        int i = R.id.cb_name;
        ThemeCheckBox box = (ThemeCheckBox) ViewBindings.findChildViewById(view, R.id.cb_name);
        if (box != null) {
            ConstraintLayout rootView = (ConstraintLayout) view;
            i = R.id.iv_edit;
            AppCompatImageView editBtn = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_edit);
            if (editBtn != null) {
                i = R.id.iv_menu_more;
                AppCompatImageView moreBtn = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_menu_more);
                if (moreBtn != null) {
                    i = R.id.swt_enabled;
                    ThemeSwitch thSwitch = (ThemeSwitch) ViewBindings.findChildViewById(view, R.id.swt_enabled);
                    if (thSwitch != null) {
                        return new HighlightRuleItemBinding(rootView, box, editBtn, moreBtn, thSwitch);
                    }
                }
            }
        }
        ErrorLog.error("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        return null;
    }

    /**
     * Listeners capture the holder rather than a position and read its layout position on click,
     * so a row that moved later still acts on the right rule. The checkbox gets the kind 0
     * listener (selection) and the more button the kind 1 listener (menu), chosen by constructor
     * argument order.
     */
    @Override
    public final void registerListener(ItemViewHolder bindContext, ViewBinding viewBinding) {
        HighlightRuleItemBinding highlightRuleItemBinding = (HighlightRuleItemBinding) viewBinding;
        highlightRuleItemBinding.getClass();

        RuleClickListener clickListener = new RuleClickListener(this, highlightRuleItemBinding, bindContext);
        RuleClickListener cbNameClickListener = new RuleClickListener(this, bindContext, highlightRuleItemBinding);

        DispatchLambda swtChangeListener = new DispatchLambda(this, 17, bindContext);
        ClickDispatcher editBtnListener = new ClickDispatcher(this, 15, bindContext);

        highlightRuleItemBinding.root.setOnClickListener(new ViewClickDispatcher(highlightRuleItemBinding, 26));
        highlightRuleItemBinding.cbName.setOnClickListener(cbNameClickListener);
        highlightRuleItemBinding.swtEnabled.setOnUserCheckedChangeListener(swtChangeListener);
        highlightRuleItemBinding.ivEdit.setOnClickListener(editBtnListener);
        highlightRuleItemBinding.ivMenuMore.setOnClickListener(clickListener);
    }

    /**
     * Returns the selected rules in list order, not selection order, working on a snapshot of
     * items.
     */
    public final ArrayList getSelectedRules() {
        Iterable iterable = CollectionsKt.toList(this.items);
        ArrayList result = new ArrayList();
        Iterator iterator = iterable.iterator();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            HighlightRule rule = (HighlightRule) element;

            if (selectedUuids.contains(rule.getUuid())) {
                result.add(element);
            }
        }
        return result;
    }

    /**
     * Inverts the selection over the current items: add returns false when the uuid is already
     * present, which triggers its removal. For items a, b, c with {a} selected, the result is {b,
     * c}.
     */
    public final void revertSelection() {
        for (HighlightRule rule : (List<HighlightRule>) CollectionsKt.toList(this.items)) {
            if (!this.selectedUuids.add(rule.getUuid())) {
                this.selectedUuids.remove(rule.getUuid());
            }
        }

        int count = this.getItemCount();
        // The selected payload makes convert update only each checkbox rather than rebinding whole
        // rows.
        Bundle payload = new Bundle();
        payload.putBoolean("selected", true);
        notifyItemRangeChanged(0, count, payload);
        activity.updateSelectionCount();
    }

    /**
     * Binds a row in full when there is no payload; otherwise it applies only what each Bundle
     * payload names and ignores non-Bundle payloads.
     */
    @Override
    public final void convert(ItemViewHolder bindContext, ViewBinding viewBinding, Object obj, List payloadItems) {
        HighlightRuleItemBinding highlightRuleItemBinding;
        highlightRuleItemBinding = (HighlightRuleItemBinding) viewBinding;
        HighlightRule item = (HighlightRule) obj;

        highlightRuleItemBinding.getClass();
        SwitchCompat swtEnabled = highlightRuleItemBinding.swtEnabled;
        ThemeCheckBox cbName = highlightRuleItemBinding.cbName;

        payloadItems.getClass();
        boolean empty = payloadItems.isEmpty();
        LinkedHashSet linkedHashSet = selectedUuids;
        if (empty) {
            cbName.setText(item.getDisplayName());
            cbName.setChecked(linkedHashSet.contains(item.getUuid()));
            swtEnabled.setChecked(item.isEnabled());
            return;
        }

        ArrayList payloadBundles = new ArrayList();
        Iterator<Object> it = payloadItems.iterator();
        while (it.hasNext()) {
            Object next = it.next();

            if (next instanceof Bundle) {
                payloadBundles.add(next);
            }
        }

        Iterator iterator = payloadBundles.iterator();
        while (iterator.hasNext()) {
            Bundle bundle = (Bundle) iterator.next();

            // For selected, only the key's presence matters; the checkbox is re-read from
            // selectedUuids.
            if (bundle.containsKey("selected")) {
                cbName.setChecked(linkedHashSet.contains(item.getUuid()));
            }

            // name must be true, not merely present, for the text to be reset.
            if (bundle.getBoolean("name")) {
                cbName.setText(item.getDisplayName());
            }

            // enabled takes its value from the payload, not from the item.
            if (bundle.containsKey("enabled")) {
                swtEnabled.setChecked(bundle.getBoolean("enabled"));
            }
        }
    }

    /**
     * Handles a drag move by swapping the order values of the rules at the two positions and
     * moving the rows; an out-of-range position leaves everything unchanged.
     */
    @Override
    public final void onRangeChanged(int from, int to) {
        HighlightRule fromRule = (HighlightRule) CollectionsKt.getOrNull(this.items, from);
        if (fromRule == null) return;

        HighlightRule toRule = (HighlightRule) CollectionsKt.getOrNull(this.items, to);
        if (toRule == null) return;

        if (fromRule.getOrder() == toRule.getOrder()) {
            // Equal orders cannot be swapped, so renumber every rule first
            int index = 0;
            Iterator<HighlightRule> rulesIterator = CollectionsKt.toList(this.items).iterator();
            while (rulesIterator.hasNext()) {
                HighlightRule rule = rulesIterator.next();
                int orderIndex = index;
                index++;
                // index turns negative only after int overflow, which throwIndexOverflow reports
                // as an exception.
                if (orderIndex < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }

                ((HighlightRule) rule).setOrder(orderIndex);
                pendingRules.add(rule);
            }
        }

        int order = fromRule.getOrder();
        fromRule.setOrder(toRule.getOrder());
        toRule.setOrder(order);
        pendingRules.add(fromRule);
        pendingRules.add(toRule);

        swapItem(from, to);
    }

    /**
     * Both arguments must be non-null. Sends every pending rule to the activity in one upsertRules
     * call and clears the set so the next drag starts empty; nothing happens when no order
     * changed.
     */
    @Override
    public final void onUpdate(RecyclerView recyclerView, ItemViewHolder viewHolder) {
        recyclerView.getClass();
        viewHolder.getClass();

        if (!pendingRules.isEmpty()) {
            HighlightRule[] pendingArray = pendingRules.toArray(new HighlightRule[0]);
            HighlightRule[] highlightRuleArr = Arrays.copyOf(pendingArray, pendingArray.length);

            activity.upsertRules(highlightRuleArr);
            pendingRules.clear();
        }
    }
}
