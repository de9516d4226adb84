package app.sync;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function1;

/**
 * Reads all RSS sources by customOrder (kind 19).
 */
public final class SourceQueryAction implements Function1<SQLiteConnection, Object> {
    public final int kind;

    public SourceQueryAction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(SQLiteConnection connection) {
        try (SQLiteStatement statement = connection.prepare("SELECT * FROM rssSources ORDER BY customOrder")) {
            List<Object> sources = new ArrayList<>();
            while (statement.step()) {
                sources.add(Entities.readRssSource(statement));
            }
            return sources;
        }
    }
}
