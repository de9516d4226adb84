package app.sync;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import io.legado.app.data.entities.BookSourcePart;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import kotlin.jvm.functions.Function1;

/**
 * All book sources as parts (url, custom order, last update time), in their custom order. kind is
 * the query's id and chooses nothing.
 */
public final class PartsQuery implements Function1<SQLiteConnection, Object> {
    public final int kind;

    public PartsQuery(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(SQLiteConnection connection) {
        try (SQLiteStatement statement = connection.prepare("SELECT bookSourceUrl, customOrder, lastUpdateTime FROM book_sources ORDER BY customOrder")) {
            Map<String, Integer> c = Entities.columns(statement);
            List<BookSourcePart> parts = new ArrayList<>();
            while (statement.step()) {
                parts.add(new BookSourcePart(Entities.text(statement, c, "bookSourceUrl"),
                        (int) Entities.number(statement, c, "customOrder"),
                        Entities.number(statement, c, "lastUpdateTime"), false));
            }
            return parts;
        }
    }
}
