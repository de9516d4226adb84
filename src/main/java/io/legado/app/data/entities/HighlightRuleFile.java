package io.legado.app.data.entities;

import java.util.List;

/**
 * The highlight-rule export file: a type tag ("highlightRule") and the rules, written and read
 * as JSON.
 */
public final class HighlightRuleFile {
    public final String type;
    public final List<HighlightRule> rules;

    public HighlightRuleFile(String type, List<HighlightRule> rules) {
        this.type = type;
        this.rules = rules;
    }

    public String getType() {
        return type;
    }

    public List<HighlightRule> getRules() {
        return rules;
    }
}
