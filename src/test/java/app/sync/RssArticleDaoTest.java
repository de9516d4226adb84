package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import data.AppDb;
import data.TestDb;
import io.legado.app.data.entities.RssArticle;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RssArticleDaoTest {
    private static RssArticle article(String title, boolean read) {
        RssArticle article = new RssArticle();
        article.setOrigin("https://feed.example");
        article.setLink("https://feed.example/1");
        article.setTitle(title);
        article.setRead(read);
        return article;
    }

    @After
    public void closeDatabase() throws Exception {
        TestDb.close();
    }

    @Test
    public void insertKeepsAStoredArticleAndInsertOrReplaceOverwritesIt() {
        RssArticleDao dao = AppDb.get().getRssArticleDao();
        dao.insert(article("first", true));
        dao.insert(article("refetched", false));
        assertEquals(article("first", true), dao.get("https://feed.example", "https://feed.example/1"));
        dao.insertOrReplace(article("edited", false));
        assertEquals(article("edited", false), dao.get("https://feed.example", "https://feed.example/1"));
        assertNull(dao.get("https://feed.example", "https://feed.example/2"));
    }
}
