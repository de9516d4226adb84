package app.sync;

import androidx.sqlite.SQLiteConnection;
import kotlin.jvm.functions.Function1;

/**
 * True when two or more book sources share a custom order (so the order no longer tells them
 * apart and the sources are numbered again). kind is the query's id and chooses nothing.
 */
public final class OrderCheckQuery implements Function1<SQLiteConnection, Object> {
    public final int kind;

    public OrderCheckQuery(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(SQLiteConnection connection) {
        return Entities.scalar(connection, "SELECT COUNT(*) - COUNT(DISTINCT customOrder) FROM book_sources") > 0;
    }
}
