package app.toc.rule;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import io.legado.app.data.entities.TxtTocRule;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function1;

/**
 * Reads the TXT TOC rules in serialNumber order; a key that is not empty keeps only the rules
 * whose name or expression contains it.
 */
public final class TxtTocRuleQuery implements Function1<SQLiteConnection, List<TxtTocRule>> {
    public final String key;

    public TxtTocRuleQuery(String key) {
        this.key = key;
    }

    @Override
    public List<TxtTocRule> invoke(SQLiteConnection connection) {
        boolean filtered = key != null && !key.isEmpty();
        String sql = "SELECT id, name, rule, serialNumber, enable FROM txt_toc_rules"
                + (filtered ? " WHERE name LIKE '%' || ? || '%' OR rule LIKE '%' || ? || '%'" : "")
                + " ORDER BY serialNumber, id";
        SQLiteStatement statement = connection.prepare(sql);
        try {
            if (filtered) {
                statement.bindText(1, key);
                statement.bindText(2, key);
            }
            List<TxtTocRule> rules = new ArrayList<>();
            while (statement.step()) {
                rules.add(new TxtTocRule(statement.getLong(0), statement.getText(1), statement.getText(2),
                        (int) statement.getLong(3), statement.getLong(4) != 0));
            }
            return rules;
        } finally {
            statement.close();
        }
    }
}
