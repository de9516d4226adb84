package app.toc.rule;

import android.os.Bundle;
import android.view.View;
import base.BaseDialogFragment;
import base.BaseViewModel;
import com.shp.novelassistant.R;
import databinding.DialogTxtTocRuleEditBinding;
import io.legado.app.data.entities.TxtTocRule;
import io.legado.app.ui.book.toc.rule.TxtTocRuleActivity;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Adds a TXT TOC rule (no id) or edits the rule with the given id. The expression must compile;
 * otherwise the rule field shows the error and nothing is saved.
 */
public final class TxtTocRuleDialog extends BaseDialogFragment {
    private static final String ARG_ID = "id";

    public TxtTocRuleDialog() {
        super(R.layout.dialog_txt_toc_rule_edit, true);
    }

    public TxtTocRuleDialog(Long id) {
        this();
        Bundle args = new Bundle();
        if (id != null) {
            args.putLong(ARG_ID, id);
        }
        setArguments(args);
    }

    /** The rule being edited, from the screen's list; null when adding. */
    private TxtTocRule editedRule() {
        Bundle args = getArguments();
        if (args == null || !args.containsKey(ARG_ID)) {
            return null;
        }
        long id = args.getLong(ARG_ID);
        for (TxtTocRule rule : ((TxtTocRuleActivity) requireActivity()).getAdapter().items) {
            if (rule.getId() == id) {
                return rule;
            }
        }
        return null;
    }

    @Override
    public void onFragmentCreated(View view, Bundle savedInstanceState) {
        DialogTxtTocRuleEditBinding binding = DialogTxtTocRuleEditBinding.bind(view);
        TxtTocRule rule = editedRule();
        if (rule != null && savedInstanceState == null) {
            binding.etName.setText(rule.getName());
            binding.etRule.setText(rule.getRule());
        }
        binding.tvCancel.setOnClickListener(v -> dismiss());
        binding.tvOk.setOnClickListener(v -> save(binding));
    }

    private void save(DialogTxtTocRuleEditBinding binding) {
        String name = binding.etName.getText().toString().trim();
        String expression = binding.etRule.getText().toString();
        try {
            Pattern.compile(expression, Pattern.MULTILINE);
        } catch (PatternSyntaxException e) {
            binding.etRule.setError(getString(R.string.txt_toc_rule_invalid, e.getDescription()));
            return;
        }
        TxtTocRuleViewModel viewModel = ((TxtTocRuleActivity) requireActivity()).getViewModel();
        TxtTocRule old = editedRule();
        if (old != null) {
            viewModel.updateRules(old.copy(old.getId(), name, expression, old.getSerialNumber(), old.getEnable()));
        } else {
            // A new rule goes after the highest serial number (the task's mode 3)
            TxtTocRule[] rules = {new TxtTocRule(System.currentTimeMillis(), name, expression, -1, true)};
            BaseViewModel.execute(viewModel, null, null, null,
                    (scope, continuation) -> TxtTocRuleTaskKt.TxtTocRuleTask(rules, 3, continuation), 31);
        }
        dismiss();
    }
}
