package app.sync;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;
import io.legado.app.data.entities.RssArticle;
import java.util.Map;

/**
 * RSS articles: the DAO over table rssArticles. insert keeps the articles already stored (and
 * their read state); insertOrReplace overwrites them.
 */
public final class RssArticleDao {
    public final RoomDatabase db;
    public final InsertAdapter insertAdapter = new InsertAdapter(InsertAdapter.RSS_ARTICLE_IGNORE);
    public final InsertAdapter insertOrReplaceAdapter = new InsertAdapter(InsertAdapter.RSS_ARTICLE_REPLACE);

    public RssArticleDao(RoomDatabase db) {
        this.db = db;
    }

    public void insert(RssArticle... articles) {
        DBUtil.performBlocking(db, false, true, new RssArticleTransaction(this, articles, 0));
    }

    public void insertOrReplace(RssArticle... articles) {
        DBUtil.performBlocking(db, false, true, new RssArticleTransaction(this, articles, 1));
    }

    public RssArticle get(String origin, String link) {
        return DBUtil.performBlocking(db, true, false, connection -> {
            try (SQLiteStatement statement = connection.prepare("SELECT * FROM rssArticles WHERE origin = ? AND link = ?")) {
                statement.bindText(1, origin);
                statement.bindText(2, link);
                if (!statement.step()) {
                    return null;
                }
                Map<String, Integer> c = Entities.columns(statement);
                RssArticle article = new RssArticle(Entities.text(statement, c, "origin"), Entities.text(statement, c, "sort"),
                        Entities.text(statement, c, "title"), Entities.number(statement, c, "order"),
                        Entities.text(statement, c, "link"), Entities.text(statement, c, "pubDate"),
                        Entities.text(statement, c, "description"), Entities.text(statement, c, "content"),
                        Entities.text(statement, c, "image"), Entities.text(statement, c, "group"),
                        Entities.number(statement, c, "read") != 0, Entities.text(statement, c, "variable"));
                article.setType((int) Entities.number(statement, c, "type"));
                return article;
            }
        });
    }
}
