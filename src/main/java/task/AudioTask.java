package task;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.sync.BookDao;

import kotlin.jvm.functions.Function1;

/**
 * The write step of an audio book's play position: stores position (ms into the current chapter)
 * as durChapterPos of the book with this url, on the connection of a write transaction.
 */
public final class AudioTask implements Function1<SQLiteConnection, Object> {
    public final BookDao bookDao;
    public final String bookUrl;
    public final int position;

    public AudioTask(BookDao bookDao, String bookUrl, int position) {
        this.bookDao = bookDao;
        this.bookUrl = bookUrl;
        this.position = position;
    }

    @Override
    public Object invoke(SQLiteConnection connection) {
        try (SQLiteStatement statement = connection.prepare("UPDATE books SET durChapterPos = ? WHERE bookUrl = ?")) {
            statement.bindLong(1, position);
            statement.bindText(2, bookUrl);
            statement.step();
        }
        return null;
    }
}
