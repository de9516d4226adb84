package app.sync;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

/**
 * Sets one switch of a stored book source: kind 0 its enabled flag, any other kind its explore
 * flag (enabledExplore). Returns the number of rows changed.
 */
public final class FlagStatement implements Function1<SQLiteConnection, Object> {
    public final int kind;
    public final String bookSourceUrl;
    public final boolean value;

    public FlagStatement(int kind, String bookSourceUrl, boolean value) {
        this.kind = kind;
        this.bookSourceUrl = bookSourceUrl;
        this.value = value;
    }

    @Override
    public Object invoke(SQLiteConnection connection) {
        String column = kind == 0 ? "enabled" : "enabledExplore";
        try (SQLiteStatement statement = connection.prepare("UPDATE book_sources SET " + column + " = ? WHERE bookSourceUrl = ?")) {
            statement.bindLong(1, value ? 1L : 0L);
            statement.bindText(2, bookSourceUrl);
            statement.step();
        }
        return (int) Entities.scalar(connection, "SELECT changes()");
    }
}
