package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.room.util.DBUtil;
import data.AppDb;
import data.TestDb;
import io.legado.app.data.AppDatabase;
import io.legado.app.data.entities.RssSource;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RssSourceDaoTest {
    @After
    public void closeDatabase() throws Exception {
        TestDb.close();
    }

    @Test
    public void sourcesAreSavedListedByOrderUpdatedAndDeleted() {
        AppDatabase db = AppDb.get();
        RssSourceDao dao = db.getRssSourceDao();
        RssSource news = new RssSource("https://news.example", "News", "daily", 2, false, null, null);
        RssSource blog = new RssSource("https://blog.example", "Blog", null, 1, true, "<p>", "body");
        dao.saveRssSources(news, blog);
        assertEquals(List.of(blog, news), dao.getAllRssSources());
        news.setSourceName("Morning news");
        DBUtil.performBlocking(db, false, true, new RssSourceSaveAction(dao, new RssSource[]{news}, 1));
        assertEquals(news, dao.getRssSourceByUrl("https://news.example"));
        dao.deleteRssSources(blog);
        assertNull(dao.getRssSourceByUrl("https://blog.example"));
    }
}
