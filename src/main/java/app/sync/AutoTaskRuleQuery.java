package app.sync;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import io.legado.app.data.entities.AutoTaskRule;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function1;

/**
 * The reads and the delete of AutoTaskRuleDao over table auto_task_rules, and the clearing of a rule's
 * run log; the kind picks the statement.
 */
public final class AutoTaskRuleQuery implements Function1<Object, Object> {
    /** Every rule, in list order. */
    public static final int ALL = 0;
    /** The rule with the id, or null. */
    public static final int BY_ID = 1;
    /** Deletes the rule with the id; gives the number of rows deleted. */
    public static final int DELETE = 2;
    /** The highest customOrder, -1 for an empty table. */
    public static final int MAX_ORDER = 3;
    /** Clears the last run's result, error and log of the rule with the id; gives the rows changed. */
    public static final int CLEAR_LOG = 4;

    private static final String COLUMNS = "`id`,`name`,`enable`,`cron`,`loginUrl`,`loginUi`,`loginCheckJs`,`comment`,"
            + "`script`,`header`,`jsLib`,`concurrentRate`,`enabledCookieJar`,`customOrder`,`lastRunAt`,`lastResult`,"
            + "`lastError`,`lastLog`";

    public final int kind;
    public final String id;

    public AutoTaskRuleQuery(int kind, String id) {
        this.kind = kind;
        this.id = id;
    }

    @Override
    public Object invoke(Object connection) {
        SQLiteConnection conn = (SQLiteConnection) connection;
        switch (kind) {
            case ALL:
                // Ordered by customOrder, then name ignoring case, then id, so equal orders stay stable
                try (SQLiteStatement st = conn.prepare("SELECT " + COLUMNS
                        + " FROM auto_task_rules ORDER BY customOrder, name COLLATE NOCASE, id")) {
                    List<AutoTaskRule> rules = new ArrayList<>();
                    while (st.step()) {
                        rules.add(read(st));
                    }
                    return rules;
                }
            case BY_ID:
                try (SQLiteStatement st = conn.prepare("SELECT " + COLUMNS + " FROM auto_task_rules WHERE id = ?")) {
                    st.bindText(1, id);
                    return st.step() ? read(st) : null;
                }
            case DELETE:
                try (SQLiteStatement st = conn.prepare("DELETE FROM auto_task_rules WHERE id = ?")) {
                    st.bindText(1, id);
                    st.step();
                }
                try (SQLiteStatement st = conn.prepare("SELECT changes()")) {
                    return st.step() ? (int) st.getLong(0) : 0;
                }
            case CLEAR_LOG:
                try (SQLiteStatement st = conn.prepare(
                        "UPDATE auto_task_rules SET lastResult = NULL, lastError = NULL, lastLog = NULL WHERE id = ?")) {
                    st.bindText(1, id);
                    st.step();
                }
                try (SQLiteStatement st = conn.prepare("SELECT changes()")) {
                    return st.step() ? (int) st.getLong(0) : 0;
                }
            default:
                try (SQLiteStatement st = conn.prepare("SELECT COALESCE(MAX(customOrder), -1) FROM auto_task_rules")) {
                    return st.step() ? (int) st.getLong(0) : -1;
                }
        }
    }

    /** One row in COLUMNS order; the nullable text columns read NULL as null. */
    private static AutoTaskRule read(SQLiteStatement st) {
        return new AutoTaskRule(st.getText(0), st.getText(1), st.getLong(2) != 0, text(st, 3), text(st, 4),
                text(st, 5), text(st, 6), text(st, 7), st.getText(8), text(st, 9), text(st, 10), text(st, 11),
                st.getLong(12) != 0, (int) st.getLong(13), st.getLong(14), text(st, 15), text(st, 16), text(st, 17));
    }

    private static String text(SQLiteStatement st, int index) {
        return st.isNull(index) ? null : st.getText(index);
    }
}
