package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.room.util.DBUtil;
import data.AppDb;
import data.TestDb;
import io.legado.app.data.entities.BookSource;
import io.legado.app.data.entities.BookSourcePart;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BookSourceDaoTest {
    @After
    public void closeDatabase() throws Exception {
        TestDb.close();
    }

    private static int update(String group, long respondTime, long lastUpdateTime, String oldGroup, long oldRespondTime) {
        BookSourceDao dao = AppDb.get().getBookSourceDao();
        return (Integer) DBUtil.performBlocking(dao.db, false, true, new BookSourceUpdateCallable(group, null,
                respondTime, "https://s/1", lastUpdateTime, oldGroup, null, oldRespondTime));
    }

    @Test
    public void aPartFindsItsStoredSource() {
        BookSource source = new BookSource();
        source.setBookSourceUrl("https://s/1");
        source.setBookSourceName("S");
        AppDb.get().getBookSourceDao().insert(source);
        BookSourcePart part = new BookSourcePart();
        part.setBookSourceUrl("https://s/1");
        assertEquals(source, part.getBookSource());
        part.setBookSourceUrl("https://s/2");
        assertNull(part.getBookSource());
    }

    @Test
    public void checkResultIsWrittenOnlyOverTheValuesItWasCheckedAgainst() {
        BookSource source = new BookSource();
        source.setBookSourceUrl("https://s/1");
        source.setLastUpdateTime(5);
        source.setRespondTime(100);
        AppDb.get().getBookSourceDao().insert(source);
        assertEquals(0, update("失效", 900, 6, null, 100));
        assertEquals(0, update("失效", 900, 5, "other", 100));
        assertEquals(1, update("失效", 900, 5, null, 100));
        BookSource stored = AppDb.get().getBookSourceDao().getBookSource("https://s/1");
        assertEquals("失效", stored.getBookSourceGroup());
        assertEquals(900, stored.getRespondTime());
        assertEquals(0, update("x", 1, 5, null, 100));
    }
}
