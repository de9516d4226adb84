package rules;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.shp.novelassistant.R;

import data.AppDb;

import io.legado.app.data.entities.HighlightRule;

import java.util.UUID;

/**
 * Adds or edits a highlight rule. With a "uuid" argument the stored rule is edited; otherwise a
 * new rule is made, its name prefilled with the "pattern" argument (the text to highlight; the
 * reader passes the book name as "scope" and the highlight style as "style", which the new rule
 * keeps as its pattern, scope and style). Saving with an empty name is refused: the field shows an
 * error and the dialog stays open.
 */
public final class HighlightRuleEditDialog extends DialogFragment {

    /** A dialog for a new rule. */
    public static HighlightRuleEditDialog newInstance(String pattern, String scope, String style) {
        HighlightRuleEditDialog dialog = new HighlightRuleEditDialog();
        Bundle args = new Bundle();
        args.putString("pattern", pattern);
        args.putBoolean("isRegex", false);
        args.putString("scope", scope);
        args.putString("style", style);
        dialog.setArguments(args);
        return dialog;
    }

    /** A dialog editing the stored rule with this uuid. */
    public static HighlightRuleEditDialog edit(String uuid) {
        HighlightRuleEditDialog dialog = new HighlightRuleEditDialog();
        Bundle args = new Bundle();
        args.putString("uuid", uuid);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        HighlightRule stored = findRule(args.getString("uuid"));
        EditText nameView = new EditText(requireContext());
        nameView.setHint(R.string.name);
        nameView.setText(stored != null ? stored.getName() : args.getString("pattern", ""));
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(R.string.highlight_rule)
                .setView(nameView)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        // The OK button is wired after show, so a refused save keeps the dialog open.
        dialog.setOnShowListener(d -> {
            Button ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            ok.setOnClickListener(v -> {
                String name = nameView.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    nameView.setError(getString(R.string.highlight_rule_name_empty));
                    return;
                }
                HighlightRule saved = save(stored, name);
                if (stored == null && args.getString("pattern") != null) {
                    // From the reader: the highlighted text, its book and its style
                    saved.setPattern(args.getString("pattern"));
                    saved.setScope(args.getString("scope"));
                    saved.setStyle(args.getString("style", ""));
                    AppDb.get().getHighlightRuleDao().replaceHighlightRules(saved);
                }
                // the open book's pages show the saved rule
                app.lambda.ReadBookController.matchHighlightRulesAgain();
                dialog.dismiss();
            });
        });
        return dialog;
    }

    private static HighlightRule findRule(String uuid) {
        if (uuid == null) {
            return null;
        }
        for (Object item : AppDb.get().getHighlightRuleDao().getHighlightRules()) {
            HighlightRule rule = (HighlightRule) item;
            if (uuid.equals(rule.getUuid())) {
                return rule;
            }
        }
        return null;
    }

    /**
     * A new rule goes after the current highest order; an edited rule keeps its uuid, order and
     * enabled state.
     */
    public static HighlightRule save(HighlightRule stored, String name) {
        HighlightRule rule;
        if (stored != null) {
            rule = stored.withState(stored.getOrder(), stored.isEnabled());
            rule.setName(name);
        } else {
            int maxOrder = -1;
            for (Object item : AppDb.get().getHighlightRuleDao().getHighlightRules()) {
                maxOrder = Math.max(maxOrder, ((HighlightRule) item).getOrder());
            }
            rule = new HighlightRule(UUID.randomUUID().toString(), name, maxOrder + 1, true);
        }
        AppDb.get().getHighlightRuleDao().replaceHighlightRules(rule);
        return rule;
    }
}
