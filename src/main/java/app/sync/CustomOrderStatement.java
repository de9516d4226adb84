package app.sync;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Writes a book source's custom order (the list's position). kind is the statement's id and
 * chooses nothing.
 */
public final class CustomOrderStatement implements Function1<SQLiteConnection, Object> {
    public final int customOrder;
    public final String bookSourceUrl;
    public final int kind;

    public CustomOrderStatement(int customOrder, String bookSourceUrl, int kind) {
        this.customOrder = customOrder;
        this.bookSourceUrl = bookSourceUrl;
        this.kind = kind;
    }

    @Override
    public Object invoke(SQLiteConnection connection) {
        try (SQLiteStatement statement = connection.prepare("UPDATE book_sources SET customOrder = ? WHERE bookSourceUrl = ?")) {
            statement.bindLong(1, customOrder);
            statement.bindText(2, bookSourceUrl);
            statement.step();
        }
        return Unit.INSTANCE;
    }
}
