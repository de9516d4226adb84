package dao;

import androidx.sqlite.SQLiteStatement;
import androidx.sqlite.SQLiteConnection;
import io.legado.app.data.entities.BookGroup;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function1;

/**
 * Shelf reads run on a database connection, by kind. 5: the groups that hold a book on the shelf
 * (books kept off the shelf, type 1024, do not count), by their order; the "all books" page shows
 * them ahead of its books. Another kind throws IllegalStateException.
 */
public final class BookQuery implements Function1<SQLiteConnection, Object> {
    public final int kind;

    public BookQuery(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(SQLiteConnection connection) {
        if (kind != 5) {
            throw new IllegalStateException("BookQuery kind " + kind);
        }
        try (SQLiteStatement statement = connection.prepare("SELECT groupId, groupName, `order` FROM book_groups g"
                + " WHERE groupId > 0 AND EXISTS (SELECT 1 FROM books b WHERE (b.type & 1024) = 0"
                + " AND (b.`group` & g.groupId) != 0) ORDER BY `order`")) {
            List<BookGroup> groups = new ArrayList<>();
            while (statement.step()) {
                groups.add(new BookGroup(statement.getLong(0), statement.getText(1), (int) statement.getLong(2)));
            }
            return groups;
        }
    }
}
