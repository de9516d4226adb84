package app.sync;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;
import io.legado.app.data.entities.SearchKeyword;
import java.util.ArrayList;
import java.util.List;

/** Searched keys: the DAO over table search_keywords, keyed by word. */
public final class SearchKeywordDao {
    public final RoomDatabase db;

    public SearchKeywordDao(RoomDatabase db) {
        this.db = db;
    }

    /** The stored key word, or null. */
    public SearchKeyword getKeyword(String word) {
        return (SearchKeyword) DBUtil.performBlocking(db, true, false, connection -> {
            try (SQLiteStatement statement = connection.prepare("SELECT word, usage, lastUseTime FROM search_keywords WHERE word = ?")) {
                statement.bindText(1, word);
                return statement.step() ? read(statement) : null;
            }
        });
    }

    /** The stored keys holding key (all for a blank one), the most used first, then the latest. */
    public List<SearchKeyword> search(String key) {
        return (List<SearchKeyword>) DBUtil.performBlocking(db, true, false, connection -> {
            try (SQLiteStatement statement = connection.prepare("SELECT word, usage, lastUseTime FROM search_keywords"
                    + " WHERE instr(word, ?) > 0 ORDER BY usage DESC, lastUseTime DESC")) {
                statement.bindText(1, key);
                List<SearchKeyword> keywords = new ArrayList<>();
                while (statement.step()) {
                    keywords.add(read(statement));
                }
                return keywords;
            }
        });
    }

    public void insert(SearchKeyword... keywords) {
        write("INSERT OR REPLACE INTO search_keywords (word, usage, lastUseTime) VALUES (?, ?, ?)", keywords);
    }

    public void update(SearchKeyword... keywords) {
        write("UPDATE search_keywords SET word = ?, usage = ?, lastUseTime = ? WHERE word = ?", keywords);
    }

    private void write(String sql, SearchKeyword[] keywords) {
        DBUtil.performBlocking(db, false, true, connection -> {
            try (SQLiteStatement statement = connection.prepare(sql)) {
                for (SearchKeyword keyword : keywords) {
                    statement.bindText(1, keyword.getWord());
                    statement.bindLong(2, keyword.getUsage());
                    statement.bindLong(3, keyword.getLastUseTime());
                    if (sql.startsWith("UPDATE")) {
                        statement.bindText(4, keyword.getWord());
                    }
                    statement.step();
                    statement.reset();
                }
            }
            return null;
        });
    }

    private static SearchKeyword read(SQLiteStatement statement) {
        return new SearchKeyword(statement.getText(0), (int) statement.getLong(1), statement.getLong(2));
    }
}
