package settings;

import data.AppDb;

import io.legado.app.data.entities.ReplaceRule;

import java.util.List;

/** Writes what the replace-rule editor saves into the replace rules (table replace_rules). */
public final class RuleRepository {
    private RuleRepository() {
    }

    /** The rule text as edited, without the blanks around it. */
    public static String toRuleValue(String text) {
        return text.trim();
    }

    /**
     * Stores pattern as the pattern of rule id; a rule not stored yet is added under id, named by
     * its pattern.
     */
    public static void save(long id, String pattern) {
        List<?> stored = AppDb.get().getReplaceRuleDao().getRulesByIds(id);
        if (!stored.isEmpty()) {
            ReplaceRule rule = (ReplaceRule) stored.get(0);
            rule.setPattern(pattern);
            AppDb.get().getReplaceRuleDao().update(rule);
        } else {
            ReplaceRule rule = new ReplaceRule();
            rule.setId(id);
            rule.setName(pattern);
            rule.setPattern(pattern);
            AppDb.get().getReplaceRuleDao().insertRules(rule);
        }
    }
}
