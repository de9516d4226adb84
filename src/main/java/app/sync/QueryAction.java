package app.sync;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import io.legado.app.data.entities.HighlightRule;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import kotlin.jvm.functions.Function1;

/**
 * Reads all highlight rules by order (kind 16), or the highest rule order, 0 for none (kind 18).
 */
public final class QueryAction implements Function1<SQLiteConnection, Object> {
    public final int kind;

    public QueryAction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(SQLiteConnection connection) {
        if (kind == 18) {
            try (SQLiteStatement statement = connection.prepare("SELECT MAX(`order`) FROM highlight_rules")) {
                return statement.step() ? (int) statement.getLong(0) : 0;
            }
        }
        try (SQLiteStatement statement = connection.prepare("SELECT * FROM highlight_rules ORDER BY `order`")) {
            List<HighlightRule> rules = new ArrayList<>();
            while (statement.step()) {
                Map<String, Integer> c = Entities.columns(statement);
                HighlightRule rule = new HighlightRule(Entities.text(statement, c, "uuid"), Entities.text(statement, c, "name"),
                        (int) Entities.number(statement, c, "order"), Entities.number(statement, c, "isEnabled") != 0);
                rule.setPattern(Entities.text(statement, c, "pattern"));
                rule.setRegex(Entities.number(statement, c, "isRegex") != 0);
                rule.setScope(Entities.text(statement, c, "scope"));
                rule.setStyle(Entities.text(statement, c, "style"));
                rules.add(rule);
            }
            return rules;
        }
    }
}
