/*
 * Handles clicks on one auto-task list row. The kind field picks the action, and the row's adapter
 * position, read again on each click, picks the rule from host.rules. The click then opens an edit
 * or debug screen with the rule id as the "autoTaskId" extra, or shows a popup menu. The menu's
 * items and its handling of the chosen item come from two AutoTaskMenuAction instances, cases 0
 * and 1, which share the same host and rule.
 */
package app.autotask;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import recycler.ItemViewHolder;
import app.support.AppUtils;

import io.legado.app.data.entities.AutoTaskRule;
import io.legado.app.ui.autoTask.AutoTaskDebugActivity;
import io.legado.app.ui.autoTask.AutoTaskEditActivity;

import kotlin.collections.CollectionsKt;

public final class AutoTaskClickListener2 implements View.OnClickListener {
    /**
     * 0 and 2 open the edit screen, 1 the debug screen, and any other value the row's popup menu.
     */
    public final int kind;
    public final AutoTaskHost host;
    public final ItemViewHolder holder;

    public AutoTaskClickListener2(AutoTaskHost autoTaskHost, ItemViewHolder bindContext, int i) {
        this.kind = i;
        this.host = autoTaskHost;
        this.holder = bindContext;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        ItemViewHolder holder = this.holder;
        AutoTaskHost host = this.host;
        switch (i) {
            case 0:
                int position = holder.getBindingAdapterPosition();
                // getOrNull yields null for an index outside host.rules, such as -1 or one equal
                // to its size, and the click then does nothing; the position is taken at click
                // time, not at bind time.
                AutoTaskRule autoTaskRule = (AutoTaskRule) CollectionsKt.getOrNull(host.rules, position);
                if (autoTaskRule != null) {
                    Context context = host.activity;
                    // getClass() throws NullPointerException only on null, so these calls act as
                    // non-null checks and have no other effect.
                    context.getClass();
                    String id = autoTaskRule.getId();
                    id.getClass();
                    Intent intent = new Intent(context, AutoTaskEditActivity.class).putExtra("autoTaskId", id);
                    intent.getClass();
                    context.startActivity(intent);
                    return;
                }
                return;
            case 1:
                int position2 = holder.getBindingAdapterPosition();
                AutoTaskRule autoTaskRule2 = (AutoTaskRule) CollectionsKt.getOrNull(host.rules, position2);
                if (autoTaskRule2 != null) {
                    Context context2 = host.activity;
                    context2.getClass();
                    String id2 = autoTaskRule2.getId();
                    id2.getClass();
                    Intent intent2 = new Intent(context2, AutoTaskDebugActivity.class).putExtra("autoTaskId", id2);
                    intent2.getClass();
                    context2.startActivity(intent2);
                    return;
                }
                return;
            case 2:
                int position3 = holder.getBindingAdapterPosition();
                AutoTaskRule autoTaskRule3 = (AutoTaskRule) CollectionsKt.getOrNull(host.rules, position3);
                if (autoTaskRule3 != null) {
                    Context context3 = host.activity;
                    context3.getClass();
                    String id3 = autoTaskRule3.getId();
                    id3.getClass();
                    Intent intent3 = new Intent(context3, AutoTaskEditActivity.class).putExtra("autoTaskId", id3);
                    intent3.getClass();
                    context3.startActivity(intent3);
                    return;
                }
                return;
            default:
                view.getClass();
                int position4 = holder.getBindingAdapterPosition();
                AutoTaskRule autoTaskRule4 = (AutoTaskRule) CollectionsKt.getOrNull(host.rules, position4);
                if (autoTaskRule4 != null) {
                    // Both menu callbacks hold this rule object rather than the position, so
                    // choosing an item after the list has changed still acts on the same rule.
                    AppUtils.buildConfig(host.context, new AutoTaskMenuAction(host, autoTaskRule4, 0)).show(view, new AutoTaskMenuAction(host, autoTaskRule4, 1));
                    return;
                }
                return;
        }
    }
}
