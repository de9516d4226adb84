/*
 * Writes a new group, comment and respond time for one book source only if the stored row still
 * shows the values the caller read earlier: the same URL, last update time, group, comment and
 * respond time. It binds ten parameters, runs the UPDATE once and returns the count from
 * SQLiteConnectionUtil.getTotalChangedRows. A result of 0 tells the caller that the row had
 * changed or was missing, and nothing was written.
 */
package app.sync;

import androidx.room.util.SQLiteConnectionUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

public final class BookSourceUpdateCallable implements Function1 {
    public final String group;
    public final String comment;
    public final long respondTime;
    public final String bookSourceUrl;
    public final long lastUpdateTime;
    public final String oldGroup;
    public final String oldComment;
    public final long oldRespondTime;

    public BookSourceUpdateCallable(String group, String comment, long respondTime, String bookSourceUrl, long lastUpdateTime, String oldGroup, String oldComment, long oldRespondTime) {
        this.group = group;
        this.comment = comment;
        this.respondTime = respondTime;
        this.bookSourceUrl = bookSourceUrl;
        this.lastUpdateTime = lastUpdateTime;
        this.oldGroup = oldGroup;
        this.oldComment = oldComment;
        this.oldRespondTime = oldRespondTime;
    }

    @Override
    public final Object invoke(Object obj) {
        String str = this.group;
        String str2 = this.comment;
        long j = this.respondTime;
        String str3 = this.bookSourceUrl;
        long j2 = this.lastUpdateTime;
        String str4 = this.oldGroup;
        String str5 = this.oldComment;
        long j3 = this.oldRespondTime;
        SQLiteConnection _connection = (SQLiteConnection) obj;
        // Each old nullable value appears twice in the WHERE clause. The form (col is null and ?
        // is null) or col = ? matches when both are null, which plain equality would not, since
        // NULL = NULL is not true in SQL. A stored group of null with an old group of null passes
        // the first branch; a stored B with an old A fails both.
        SQLiteStatement statement = _connection.prepare("update book_sources set\n        bookSourceGroup = ?,\n        bookSourceComment = ?,\n        respondTime = ?\n        where bookSourceUrl = ?\n        and lastUpdateTime = ?\n        and ((bookSourceGroup is null and ? is null)\n            or bookSourceGroup = ?)\n        and ((bookSourceComment is null and ? is null)\n            or bookSourceComment = ?)\n        and respondTime = ?");
        try {
            if (str == null) {
                statement.bindNull(1);
            } else {
                statement.bindText(1, str);
            }
            if (str2 == null) {
                statement.bindNull(2);
            } else {
                statement.bindText(2, str2);
            }
            statement.bindLong(3, j);
            // The URL is bound as text without a null check, unlike the group and comment values.
            statement.bindText(4, str3);
            statement.bindLong(5, j2);
            if (str4 == null) {
                statement.bindNull(6);
            } else {
                statement.bindText(6, str4);
            }
            // Parameters 6 and 7 both carry the old group, and 8 and 9 the old comment, one for
            // each branch of the null-safe comparison.
            if (str4 == null) {
                statement.bindNull(7);
            } else {
                statement.bindText(7, str4);
            }
            if (str5 == null) {
                statement.bindNull(8);
            } else {
                statement.bindText(8, str5);
            }
            if (str5 == null) {
                statement.bindNull(9);
            } else {
                statement.bindText(9, str5);
            }
            statement.bindLong(10, j3);
            statement.step();
            return SQLiteConnectionUtil.getTotalChangedRows(_connection);
        } finally {
            statement.close();
        }
    }
}
