package app.transaction;

import app.sync.BookSourceDao;
import data.AppDb;
import io.legado.app.data.entities.BookSource;
import java.util.List;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

/**
 * One write over a list of book sources, run in a transaction: kind 2 deletes the sources whose
 * urls the list holds, any other kind stores the list's sources, replacing those of the same url.
 */
public final class SourceListTransaction implements Runnable {
    public final List<?> list;
    public final int kind;

    public SourceListTransaction(List<?> list, int kind) {
        this.list = list;
        this.kind = kind;
    }

    @Override
    public void run() {
        BookSourceDao dao = AppDb.get().getBookSourceDao();
        if (kind == 2) {
            DBUtil.performBlocking(dao.db, false, true, connection -> {
                for (Object url : list) {
                    try (SQLiteStatement statement = connection.prepare("DELETE FROM book_sources WHERE bookSourceUrl = ?")) {
                        statement.bindText(1, (String) url);
                        statement.step();
                    }
                }
                return null;
            });
        } else {
            dao.insert(list.toArray(new BookSource[0]));
        }
    }
}
