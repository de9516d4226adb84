package app.query;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import app.sync.Entities;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function1;

/**
 * Runs a query with one long argument per placeholder and reads its rows; kind 25 reads replace
 * rules.
 */
public final class SqlArgsQuery implements Function1<SQLiteConnection, Object> {
    public final String sql;
    public final int kind;
    public final long[] args;

    public SqlArgsQuery(String sql, int kind, long[] args) {
        this.sql = sql;
        this.kind = kind;
        this.args = args;
    }

    @Override
    public Object invoke(SQLiteConnection connection) {
        try (SQLiteStatement statement = connection.prepare(sql)) {
            for (int i = 0; i < args.length; i++) {
                statement.bindLong(i + 1, args[i]);
            }
            List<Object> rows = new ArrayList<>();
            while (statement.step()) {
                rows.add(Entities.readReplaceRule(statement));
            }
            return rows;
        }
    }
}
