package app.sync;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

/**
 * Reads the RSS source with the given url (kind 16), or null.
 */
public final class KeyQueryAction implements Function1<SQLiteConnection, Object> {
    public final String key;
    public final int kind;

    public KeyQueryAction(String key, int kind) {
        this.key = key;
        this.kind = kind;
    }

    @Override
    public Object invoke(SQLiteConnection connection) {
        try (SQLiteStatement statement = connection.prepare("SELECT * FROM rssSources WHERE sourceUrl = ?")) {
            statement.bindText(1, key);
            return statement.step() ? Entities.readRssSource(statement) : null;
        }
    }
}
