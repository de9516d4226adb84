package manage;

import androidx.lifecycle.ViewModelProvider;

import data.AppDb;
import io.legado.app.data.entities.ReplaceRule;

import java.util.List;

/**
 * Picks replace rules (all stored ones, by name): a row's tick goes through MultiActionLambda 20,
 * the toolbar's group prompt (19) adds a group to or removes it from the ticked rules.
 */
public class ReplaceRulePickerDialog extends CheckOptionsDialog {
    public static ReplaceRulePickerDialog newInstance() {
        List<?> rules = AppDb.get().getReplaceRuleDao().getAllRules();
        String[] names = new String[rules.size()];
        String[] keys = new String[rules.size()];
        for (int i = 0; i < rules.size(); i++) {
            ReplaceRule rule = (ReplaceRule) rules.get(i);
            names[i] = rule.getName();
            keys[i] = String.valueOf(rule.getId());
        }
        return withOptions(new ReplaceRulePickerDialog(), names, keys);
    }

    @Override
    public PickerViewModel getViewModel() {
        return new ViewModelProvider(this).get(PickerViewModel.class);
    }

    @Override
    protected int checkAction() {
        return 20;
    }

    @Override
    protected int groupAction() {
        return 19;
    }
}
