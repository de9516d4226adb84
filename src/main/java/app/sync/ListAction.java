package app.sync;

import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;
import java.util.List;
import kotlin.jvm.functions.Function1;

/**
 * Sets the highlight rules to exactly the given list (kind 1): the stored rules are removed and
 * the list is inserted.
 */
public final class ListAction implements Function1<SQLiteConnection, Object> {
    public final CameraZoomController owner;
    public final List rules;
    public final int kind;

    public ListAction(CameraZoomController owner, List rules, int kind) {
        this.owner = owner;
        this.rules = rules;
        this.kind = kind;
    }

    @Override
    public Object invoke(SQLiteConnection connection) {
        SQLite.execSQL(connection, "DELETE FROM highlight_rules");
        ((InsertAdapter) owner.cropRegion).insert(connection, (Iterable<?>) rules);
        return null;
    }
}
