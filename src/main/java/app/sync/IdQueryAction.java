package app.sync;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

/**
 * Reads one book group by its id, or null.
 */
public final class IdQueryAction implements Function1<SQLiteConnection, Object> {
    public final long id;
    public final int kind;

    public IdQueryAction(long id, int kind) {
        this.id = id;
        this.kind = kind;
    }

    @Override
    public Object invoke(SQLiteConnection connection) {
        try (SQLiteStatement statement = connection.prepare("SELECT * FROM book_groups WHERE groupId = ?")) {
            statement.bindLong(1, id);
            return statement.step() ? Entities.readBookGroup(statement) : null;
        }
    }
}
