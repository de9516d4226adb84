package dao;

import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import data.AppDb;

import kotlin.Unit;

/** Rows of table highlights for tests: one written, a column read back. */
public final class TestHighlights {
    private TestHighlights() {
    }

    public static void add(long time, String bookUrl, String chapterUrl, int layoutTitleLength) {
        DBUtil.performBlocking(AppDb.get(), false, true, connection -> {
            SQLiteStatement statement = connection.prepare("INSERT INTO highlights (time, bookName, bookAuthor, bookUrl, chapterIndex, chapterName, chapterUrl, chapterPos, bookText, layoutTitleLength) VALUES (?, 'b', 'a', ?, 0, 'c', ?, 0, 't', ?)");
            try {
                statement.bindLong(1, time);
                statement.bindText(2, bookUrl);
                statement.bindText(3, chapterUrl);
                statement.bindLong(4, layoutTitleLength);
                statement.step();
            } finally {
                statement.close();
            }
            return Unit.INSTANCE;
        });
    }

    /** The column (chapterUrl or layoutTitleLength) of the highlight made at time, as text. */
    public static String get(long time, String column) {
        return DBUtil.performBlocking(AppDb.get(), true, false, connection -> {
            SQLiteStatement statement = connection.prepare("SELECT " + column + " FROM highlights WHERE time = ?");
            try {
                statement.bindLong(1, time);
                statement.step();
                return statement.getText(0);
            } finally {
                statement.close();
            }
        });
    }
}
