package app.sync;

import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;
import com.google.gson.Gson;
import io.legado.app.data.entities.BookSource;
import io.legado.app.data.entities.BookSourcePart;
import io.legado.app.data.entities.rule.BookInfoRule;
import io.legado.app.data.entities.rule.ContentRule;
import io.legado.app.data.entities.rule.ExploreRule;
import io.legado.app.data.entities.rule.ReviewRule;
import io.legado.app.data.entities.rule.SearchRule;
import io.legado.app.data.entities.rule.TocRule;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import kotlinx.coroutines.flow.Flow;

/**
 * Book sources: the DAO over table book_sources, keyed by bookSourceUrl.
 */
public final class BookSourceDao {
    private static final Gson GSON = new Gson();
    public final RoomDatabase db;

    public BookSourceDao(RoomDatabase db) {
        this.db = db;
    }

    /** Inserts the sources, replacing those with the same bookSourceUrl. */
    public void insert(BookSource... sources) {
        DBUtil.performBlocking(db, false, true, connection -> {
            for (BookSource source : sources) {
                try (SQLiteStatement statement = connection.prepare("INSERT OR REPLACE INTO `book_sources` (`bookSourceUrl`,`bookSourceName`,`bookSourceGroup`,`bookSourceComment`,`customOrder`,`respondTime`,`lastUpdateTime`,`mainJs`,`isJsSource`,`customButton`,`exploreUrl`,`jsLib`,`enabled`,`enabledExplore`,`bookSourceType`,`header`,`searchUrl`,`ruleSearch`,`ruleExplore`,`ruleBookInfo`,`ruleToc`,`ruleContent`,`loginUrl`,`ruleReview`,`loginUi`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)")) {
                    statement.bindText(1, source.getBookSourceUrl());
                    statement.bindText(2, source.getBookSourceName());
                    Entities.bindText(statement, 3, source.getBookSourceGroup());
                    Entities.bindText(statement, 4, source.getBookSourceComment());
                    statement.bindLong(5, source.getCustomOrder());
                    statement.bindLong(6, source.getRespondTime());
                    statement.bindLong(7, source.getLastUpdateTime());
                    Entities.bindText(statement, 8, source.getMainJs());
                    statement.bindLong(9, source.isJsSource() ? 1L : 0L);
                    statement.bindLong(10, source.getCustomButton() ? 1L : 0L);
                    Entities.bindText(statement, 11, source.getExploreUrl());
                    Entities.bindText(statement, 12, source.getJsLib());
                    statement.bindLong(13, source.getEnabled() ? 1L : 0L);
                    statement.bindLong(14, source.getEnabledExplore() ? 1L : 0L);
                    bindRules(statement, 15, source);
                    Entities.bindText(statement, 23, source.getLoginUrl());
                    Entities.bindText(statement, 24, source.getRuleReview() == null ? null : GSON.toJson(source.getRuleReview()));
                    Entities.bindText(statement, 25, source.loginUi);
                    statement.step();
                }
            }
            return null;
        });
    }

    /** Updates the stored rows of the sources, matched by bookSourceUrl. */
    public void update(BookSource... sources) {
        DBUtil.performBlocking(db, false, true, connection -> {
            for (BookSource source : sources) {
                try (SQLiteStatement statement = connection.prepare("UPDATE `book_sources` SET `bookSourceName` = ?,`bookSourceGroup` = ?,`bookSourceComment` = ?,`customOrder` = ?,`respondTime` = ?,`lastUpdateTime` = ?,`mainJs` = ?,`isJsSource` = ?,`customButton` = ?,`exploreUrl` = ?,`jsLib` = ?,`enabled` = ?,`enabledExplore` = ?,`bookSourceType` = ?,`header` = ?,`searchUrl` = ?,`ruleSearch` = ?,`ruleExplore` = ?,`ruleBookInfo` = ?,`ruleToc` = ?,`ruleContent` = ?,`loginUrl` = ?,`ruleReview` = ?,`loginUi` = ? WHERE `bookSourceUrl` = ?")) {
                    statement.bindText(1, source.getBookSourceName());
                    Entities.bindText(statement, 2, source.getBookSourceGroup());
                    Entities.bindText(statement, 3, source.getBookSourceComment());
                    statement.bindLong(4, source.getCustomOrder());
                    statement.bindLong(5, source.getRespondTime());
                    statement.bindLong(6, source.getLastUpdateTime());
                    Entities.bindText(statement, 7, source.getMainJs());
                    statement.bindLong(8, source.isJsSource() ? 1L : 0L);
                    statement.bindLong(9, source.getCustomButton() ? 1L : 0L);
                    Entities.bindText(statement, 10, source.getExploreUrl());
                    Entities.bindText(statement, 11, source.getJsLib());
                    statement.bindLong(12, source.getEnabled() ? 1L : 0L);
                    statement.bindLong(13, source.getEnabledExplore() ? 1L : 0L);
                    bindRules(statement, 14, source);
                    Entities.bindText(statement, 22, source.getLoginUrl());
                    Entities.bindText(statement, 23, source.getRuleReview() == null ? null : GSON.toJson(source.getRuleReview()));
                    Entities.bindText(statement, 24, source.loginUi);
                    statement.bindText(25, source.getBookSourceUrl());
                    statement.step();
                }
            }
            return null;
        });
    }

    /** Writes the parts' custom order and last update time back to their sources. */
    public void update(List<BookSourcePart> parts) {
        DBUtil.performBlocking(db, false, true, connection -> {
            for (BookSourcePart part : parts) {
                try (SQLiteStatement statement = connection.prepare("UPDATE book_sources SET customOrder = ?, lastUpdateTime = ? WHERE bookSourceUrl = ?")) {
                    statement.bindLong(1, part.getCustomOrder());
                    statement.bindLong(2, part.getLastUpdateTime());
                    statement.bindText(3, part.getBookSourceUrl());
                    statement.step();
                }
            }
            return null;
        });
    }

    /** The lowest custom order (0 when there are no sources). */
    public int minCustomOrder() {
        return (int) (long) DBUtil.performBlocking(db, true, false,
                connection -> Entities.scalar(connection, "SELECT IFNULL(MIN(customOrder), 0) FROM book_sources"));
    }

    /** The highest custom order (0 when there are no sources). */
    public int maxCustomOrder() {
        return (int) (long) DBUtil.performBlocking(db, true, false,
                connection -> Entities.scalar(connection, "SELECT IFNULL(MAX(customOrder), 0) FROM book_sources"));
    }

    public BookSource getBookSource(String bookSourceUrl) {
        return (BookSource) DBUtil.performBlocking(db, true, false, connection -> {
            try (SQLiteStatement statement = connection.prepare("SELECT * FROM book_sources WHERE bookSourceUrl = ?")) {
                statement.bindText(1, bookSourceUrl);
                return statement.step() ? readSource(statement) : null;
            }
        });
    }

    /** All sources in their custom order. */
    public List<BookSource> getAll() {
        return DBUtil.performBlocking(db, true, false, connection -> {
            try (SQLiteStatement statement = connection.prepare("SELECT * FROM book_sources ORDER BY customOrder")) {
                List<BookSource> sources = new ArrayList<>();
                while (statement.step()) {
                    sources.add(readSource(statement));
                }
                return sources;
            }
        });
    }

    /** The enabled sources with a search url, and the enabled JS sources, in their custom order. */
    public List<BookSource> getSearchSources() {
        return (List<BookSource>) DBUtil.performBlocking(db, true, false, connection -> {
            try (SQLiteStatement statement = connection.prepare("SELECT * FROM book_sources WHERE enabled = 1"
                    + " AND (isJsSource = 1 OR searchUrl IS NOT NULL AND trim(searchUrl) <> '') ORDER BY customOrder")) {
                List<BookSource> sources = new ArrayList<>();
                while (statement.step()) {
                    sources.add(readSource(statement));
                }
                return sources;
            }
        });
    }

    /** The enabled sources with explore entries, in their custom order, emitted again after each change. */
    public Flow<List<BookSource>> flowExplore() {
        return FlowUtil.createFlow(db, false, new String[]{"book_sources"}, connection -> {
            try (SQLiteStatement statement = connection.prepare("SELECT * FROM book_sources WHERE enabled = 1 AND enabledExplore = 1"
                    + " AND exploreUrl IS NOT NULL AND trim(exploreUrl) <> '' ORDER BY customOrder")) {
                List<BookSource> sources = new ArrayList<>();
                while (statement.step()) {
                    sources.add(readSource(statement));
                }
                return sources;
            }
        });
    }

    /** Binds the type, header, search url and the rules (as JSON) from index on. */
    private static void bindRules(SQLiteStatement statement, int index, BookSource source) {
        statement.bindLong(index, source.getBookSourceType());
        Entities.bindText(statement, index + 1, source.getHeader());
        Entities.bindText(statement, index + 2, source.getSearchUrl());
        Object[] rules = {source.getRuleSearch(), source.getRuleExplore(), source.getRuleBookInfo(), source.getRuleToc(), source.getRuleContent()};
        for (int i = 0; i < rules.length; i++) {
            Entities.bindText(statement, index + 3 + i, rules[i] == null ? null : GSON.toJson(rules[i]));
        }
    }

    private static <T> T rule(SQLiteStatement statement, Map<String, Integer> c, String name, Class<T> type) {
        String json = Entities.text(statement, c, name);
        return json == null ? null : GSON.fromJson(json, type);
    }

    private static BookSource readSource(SQLiteStatement statement) {
        Map<String, Integer> c = Entities.columns(statement);
        return new BookSource(Entities.text(statement, c, "bookSourceUrl"),
                Entities.text(statement, c, "bookSourceName"),
                Entities.text(statement, c, "bookSourceGroup"),
                Entities.text(statement, c, "bookSourceComment"),
                (int) Entities.number(statement, c, "customOrder"),
                Entities.number(statement, c, "respondTime"),
                Entities.number(statement, c, "lastUpdateTime"),
                Entities.text(statement, c, "mainJs"),
                Entities.number(statement, c, "isJsSource") != 0,
                Entities.number(statement, c, "customButton") != 0,
                Entities.text(statement, c, "exploreUrl"),
                Entities.text(statement, c, "jsLib"),
                Entities.number(statement, c, "enabled") != 0,
                Entities.number(statement, c, "enabledExplore") != 0,
                (int) Entities.number(statement, c, "bookSourceType"),
                Entities.text(statement, c, "header"),
                Entities.text(statement, c, "searchUrl"),
                rule(statement, c, "ruleSearch", SearchRule.class),
                rule(statement, c, "ruleExplore", ExploreRule.class),
                rule(statement, c, "ruleBookInfo", BookInfoRule.class),
                rule(statement, c, "ruleToc", TocRule.class),
                rule(statement, c, "ruleContent", ContentRule.class),
                Entities.text(statement, c, "loginUrl"),
                rule(statement, c, "ruleReview", ReviewRule.class),
                Entities.text(statement, c, "loginUi"));
    }
}
