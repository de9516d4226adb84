package app.sync;

import static org.junit.Assert.assertEquals;

import androidx.room.util.DBUtil;
import data.AppDb;
import data.TestDb;
import io.legado.app.data.AppDatabase;
import io.legado.app.data.entities.RssStar;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RssStarDaoTest {
    @After
    public void closeDatabase() throws Exception {
        TestDb.close();
    }

    @Test
    public void starsAreSavedListedByTitleAndTheirPositionUpdated() {
        AppDatabase db = AppDb.get();
        SignerEngine dao = db.getRssStarDao();
        RssStar second = new RssStar("https://feed.example", "https://feed.example/2", "Beta", "tech", 0);
        RssStar first = new RssStar("https://feed.example", "https://feed.example/1", "Alpha", "tech", 0);
        dao.saveStars(second, first);
        first.setDurPos(420);
        DBUtil.performBlocking(db, false, true, new RssStarAction(dao, new RssStar[]{first}, 1));
        assertEquals(List.of(first, second), dao.queryStars());
    }
}
