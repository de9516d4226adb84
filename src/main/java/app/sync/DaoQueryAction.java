package app.sync;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function1;

/**
 * The book-group reads without arguments: kinds 9 and 10 all groups by order, 14 the mask of the
 * used group ids, 16 whether any group exists.
 */
public final class DaoQueryAction implements Function1<SQLiteConnection, Object> {
    public final int kind;

    public DaoQueryAction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(SQLiteConnection connection) {
        switch (kind) {
            case 14:
                return Entities.scalar(connection, "SELECT COALESCE(SUM(groupId), 0) FROM book_groups WHERE groupId > 0");
            case 16:
                return Entities.scalar(connection, "SELECT count(*) FROM book_groups") > 0;
            default:
                try (SQLiteStatement statement = connection.prepare("SELECT * FROM book_groups ORDER BY `order`")) {
                    List<Object> groups = new ArrayList<>();
                    while (statement.step()) {
                        groups.add(Entities.readBookGroup(statement));
                    }
                    return groups;
                }
        }
    }
}
