package app.autotask;

import android.view.View;

import databinding.ItemAutoTaskRuleBinding;

import recycler.ItemViewHolder;

/**
 * A tap on a row of the auto-task import list (kind 0): checks or unchecks the rule at the row's
 * position, like a tap on its checkbox. Another kind throws IllegalStateException.
 */
public final class RuleClickListener implements View.OnClickListener {
    public final int kind;
    public final ItemAutoTaskRuleBinding binding;
    public final AutoTaskImportDialog dialog;
    public final ItemViewHolder holder;

    public RuleClickListener(int kind, ItemAutoTaskRuleBinding binding, AutoTaskImportDialog dialog, ItemViewHolder holder) {
        this.kind = kind;
        this.binding = binding;
        this.dialog = dialog;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (kind != 0) {
            throw new IllegalStateException("RuleClickListener kind " + kind);
        }
        int position = holder.getLayoutPosition();
        java.util.ArrayList<Boolean> selectStatus = dialog.getViewModel().selectStatus;
        if (position < 0 || position >= selectStatus.size()) {
            return;
        }
        boolean checked = !Boolean.TRUE.equals(selectStatus.get(position));
        selectStatus.set(position, checked);
        binding.cbName.setChecked(checked);
        dialog.updateSelectionCount();
    }
}
