/*
 * Handles taps on a rule row (id 0) and on its close icon (any other id) for the
 * ReplaceRuleDialog. Both branches find the rule by the holder's current layout position. If that
 * position falls outside the adapter's items, they do nothing. A row tap opens either the mode
 * picker or the edit screen. A close tap removes the row, then either resets the converter
 * preference or disables the rule in the database.
 */
package app.reader2;

import android.view.View;

import recycler.ItemViewHolder;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import app.book.coroutine.BatchDelayReporter;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import splitties.init.AppCtxKt;

import base.FragmentCallback;

import com.shp.novelassistant.R;

import data.AppDb;

import app.alert.AlertBuilder;

import io.legado.app.data.entities.ReplaceRule;

import java.util.List;

import app.support.misc.DatabaseMigrationHelper;

public final class ReplaceRuleClickListener implements View.OnClickListener {
    public final int id;
    public final ReplaceRuleAdapter adapter;
    public final ItemViewHolder holder;
    public final ReplaceRuleDialog fragment;

    public ReplaceRuleClickListener(ReplaceRuleAdapter replaceRuleAdapter, ItemViewHolder itemViewHolder, ReplaceRuleDialog replaceRuleFragment, int i) {
        this.id = i;
        this.adapter = replaceRuleAdapter;
        this.holder = itemViewHolder;
        this.fragment = replaceRuleFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                ReplaceRuleAdapter replaceRuleAdapter = this.adapter;
                ItemViewHolder itemViewHolder = this.holder;
                ReplaceRuleDialog replaceRuleFragment = this.fragment;
                // getOrNull returns null for a position outside the list, such as -1 when the
                // holder is not laid out, so such a click is ignored.
                ReplaceRule replaceRule = (ReplaceRule) CollectionsKt.getOrNull(replaceRuleAdapter.items, itemViewHolder.getLayoutPosition());
                if (replaceRule != null) {
                    // The Chinese converter entry offers a mode picker instead of the rule editor
                    if (replaceRule.equals((ReplaceRule) replaceRuleFragment.chineseConverterRule.getValue())) {
                        AppCompatActivity activity = (AppCompatActivity) replaceRuleFragment.requireActivity();
                        AlertBuilder alertBuilder = new AlertBuilder(activity);
                        alertBuilder.setTitle(R.string.chinese_converter);
                        // The picker lists the chinese_mode string array. The choice is handled by
                        // a FragmentCallback with id 16 on the dialog.
                        List chineseModes = ArraysKt.toList(replaceRuleFragment.getResources().getStringArray(R.array.chinese_mode));
                        alertBuilder.setItems(chineseModes, new FragmentCallback(replaceRuleFragment, 16));
                        alertBuilder.show();
                        return;
                    }
                    ActivityResultLauncher launcher = replaceRuleFragment.editLauncher;
                    // Launched through editLauncher, so the result of editing this rule's id comes
                    // back to the dialog's registered callback.
                    launcher.launch(DatabaseMigrationHelper.newReplaceEditIntent(replaceRuleFragment.requireContext(), replaceRule.getId(), null, null, 28));
                    return;
                }
                return;
            default:
                ReplaceRuleAdapter replaceRuleAdapter2 = this.adapter;
                ItemViewHolder itemViewHolder2 = this.holder;
                ReplaceRuleDialog replaceRuleFragment2 = this.fragment;
                ReplaceRule replaceRule2 = (ReplaceRule) CollectionsKt.getOrNull(replaceRuleAdapter2.items, itemViewHolder2.getLayoutPosition());
                if (replaceRule2 != null) {
                    // Marks the list as edited on the dialog before the row is touched.
                    replaceRuleFragment2.rulesChanged = true;
                    // The row leaves the adapter first; the rule object already fetched is used
                    // for the rest.
                    replaceRuleAdapter2.removeItem(itemViewHolder2.getLayoutPosition());
                    // Closing the Chinese converter entry resets the converter type instead of disabling a rule
                    if (replaceRule2.equals((ReplaceRule) replaceRuleFragment2.chineseConverterRule.getValue())) {
                        // Writes 0 to the chineseConverterType preference through the application
                        // context.
                        BatchDelayReporter.putPrefInt(0, AppCtxKt.getAppCtx(), "chineseConverterType");
                        return;
                    } else {
                        // Other rules stay stored but are saved back with enabled set to false.
                        replaceRule2.setEnabled(false);
                        AppDb.get().getReplaceRuleDao().update(replaceRule2);
                        return;
                    }
                }
                return;
        }
    }
}
