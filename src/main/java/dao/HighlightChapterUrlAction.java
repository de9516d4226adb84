package dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Runs sql (an update of highlights) with chapterUrl bound first and then each of times, in
 * the order of the IN list the sql was built with.
 */
public final class HighlightChapterUrlAction implements Function1<SQLiteConnection, Unit> {
    private final String sql;
    private final String chapterUrl;
    private final List<?> times;

    public HighlightChapterUrlAction(String sql, String chapterUrl, List<?> times) {
        this.sql = sql;
        this.chapterUrl = chapterUrl;
        this.times = times;
    }

    @Override
    public Unit invoke(SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            statement.bindText(1, chapterUrl);
            int index = 2;
            for (Object time : times) {
                statement.bindLong(index++, ((Number) time).longValue());
            }
            statement.step();
        } finally {
            statement.close();
        }
        return Unit.INSTANCE;
    }
}
