package app.autotask;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.book.coroutine.JsonUtils;

import io.legado.app.data.entities.AutoTaskRule;

import kotlin.collections.CollectionsKt;

import recycler.ItemViewHolder;

/**
 * The action button of a row of the auto-task import list (kind 0): shows the rule read from the
 * source as JSON, titled with its name. Another kind throws IllegalStateException.
 */
public final class RuleActionClickListener implements View.OnClickListener {
    public final AutoTaskImportDialog dialog;
    public final int kind;
    public final ItemViewHolder holder;

    public RuleActionClickListener(AutoTaskImportDialog dialog, int kind, ItemViewHolder holder) {
        this.dialog = dialog;
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (kind != 0) {
            throw new IllegalStateException("RuleActionClickListener kind " + kind);
        }
        AutoTaskRule rule = CollectionsKt.getOrNull(dialog.getViewModel().items, holder.getLayoutPosition());
        if (rule == null) {
            return;
        }
        new AlertDialog.Builder(dialog.requireContext())
                .setTitle(rule.getName().trim().isEmpty() ? rule.getId() : rule.getName())
                .setMessage(JsonUtils.prettyMapper().toJson(rule))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
