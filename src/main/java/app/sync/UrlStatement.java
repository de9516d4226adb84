package app.sync;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One statement over the rows of an RSS source url, chosen by kind: 21 deletes the source, 12 its
 * articles, 3 its read records, 20 turns its single-url flag off (the one switch table rssSources
 * holds).
 */
public final class UrlStatement implements Function1<SQLiteConnection, Object> {
    public final String url;
    public final int kind;

    public UrlStatement(String url, int kind) {
        this.url = url;
        this.kind = kind;
    }

    @Override
    public Object invoke(SQLiteConnection connection) {
        String sql;
        switch (kind) {
            case 21:
                sql = "DELETE FROM rssSources WHERE sourceUrl = ?";
                break;
            case 12:
                sql = "DELETE FROM rssArticles WHERE origin = ?";
                break;
            case 3:
                sql = "DELETE FROM rssReadRecords WHERE origin = ?";
                break;
            case 20:
                sql = "UPDATE rssSources SET singleUrl = 0 WHERE sourceUrl = ?";
                break;
            default:
                throw new IllegalArgumentException("url statement " + kind);
        }
        try (SQLiteStatement statement = connection.prepare(sql)) {
            statement.bindText(1, url);
            statement.step();
        }
        return Unit.INSTANCE;
    }
}
