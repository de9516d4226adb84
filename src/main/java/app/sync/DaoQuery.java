package app.sync;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function1;

/**
 * The replace-rule reads without arguments: kind 6 all rules by sortOrder, 7 their number.
 */
public final class DaoQuery implements Function1<SQLiteConnection, Object> {
    public final int kind;

    public DaoQuery(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(SQLiteConnection connection) {
        if (kind == 7) {
            return (int) Entities.scalar(connection, "SELECT count(*) FROM replace_rules");
        }
        try (SQLiteStatement statement = connection.prepare("SELECT * FROM replace_rules ORDER BY sortOrder ASC")) {
            List<Object> rules = new ArrayList<>();
            while (statement.step()) {
                rules.add(Entities.readReplaceRule(statement));
            }
            return rules;
        }
    }
}
