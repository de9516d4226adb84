package app.sync;

import static org.junit.Assert.assertEquals;

import androidx.room.util.DBUtil;
import data.AppDb;
import data.TestDb;
import io.legado.app.data.AppDatabase;
import io.legado.app.data.entities.RssReadRecord;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RssReadRecordActionTest {
    @After
    public void closeDatabase() throws Exception {
        TestDb.close();
    }

    @Test
    public void aReadRecordIsInsertedAndItsPositionUpdated() {
        AppDatabase db = AppDb.get();
        StateWrapper dao = db.getRssReadRecordDao();
        RssReadRecord record = new RssReadRecord("https://feed.example/1", "First", 1000, "https://feed.example", 0);
        DBUtil.performBlocking(db, false, true, new RssReadRecordAction(dao, new RssReadRecord[]{record}, 0));
        record.setDurPos(250);
        DBUtil.performBlocking(db, false, true, new RssReadRecordAction(dao, new RssReadRecord[]{record}, 1));
        assertEquals(List.of("First:250"), DBUtil.performBlocking(db, true, false,
                new RawQueryCallable(1, "SELECT title || ':' || durPos FROM rssReadRecords", List.of())));
    }
}
