package dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * The group columns in use, one entry per distinct non-blank value (each may name several groups):
 * kind 4 of book_sources, 11 of rssSources, 25 of replace_rules.
 */
public final class DaoQueries implements Function1<SQLiteConnection, List<String>> {
    public final int kind;

    public DaoQueries(int kind) {
        this.kind = kind;
    }

    @Override
    public List<String> invoke(SQLiteConnection connection) {
        String sql;
        switch (kind) {
            case 4:
                sql = "SELECT DISTINCT bookSourceGroup FROM book_sources WHERE trim(bookSourceGroup) <> ''";
                break;
            case 11:
                sql = "SELECT DISTINCT sourceGroup FROM rssSources WHERE trim(sourceGroup) <> ''";
                break;
            case 25:
                sql = "SELECT DISTINCT `group` FROM replace_rules WHERE trim(`group`) <> ''";
                break;
            default:
                throw new IllegalArgumentException("DaoQueries kind " + kind);
        }
        List<String> groups = new ArrayList<>();
        try (SQLiteStatement statement = connection.prepare(sql)) {
            while (statement.step()) {
                groups.add(statement.getText(0));
            }
        }
        return groups;
    }
}
