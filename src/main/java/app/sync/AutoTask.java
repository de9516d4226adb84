package app.sync;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

/**
 * Reads one stored column of the book with this url; the kind picks the column.
 */
public final class AutoTask implements Function1<Object, Object> {
    /** The book's remark. */
    public static final int REMARK = 15;
    /** The book's custom cover url. */
    public static final int CUSTOM_COVER_URL = 16;

    public final String bookUrl;
    public final int kind;

    public AutoTask(String bookUrl, int kind) {
        this.bookUrl = bookUrl;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object connection) {
        String column;
        switch (kind) {
            case REMARK:
                column = "remark";
                break;
            case CUSTOM_COVER_URL:
                column = "customCoverUrl";
                break;
            default:
                throw new IllegalArgumentException("unknown kind " + kind);
        }
        try (SQLiteStatement statement = ((SQLiteConnection) connection).prepare(
                "SELECT `" + column + "` FROM books WHERE bookUrl = ?")) {
            statement.bindText(1, bookUrl);
            return statement.step() && !statement.isNull(0) ? statement.getText(0) : null;
        }
    }
}
