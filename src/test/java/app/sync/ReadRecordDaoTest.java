package app.sync;

import static org.junit.Assert.assertEquals;

import androidx.room.util.DBUtil;
import data.AppDb;
import data.TestDb;
import io.legado.app.data.AppDatabase;
import io.legado.app.data.entities.ReadRecord;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReadRecordDaoTest {
    @After
    public void closeDatabase() throws Exception {
        TestDb.close();
    }

    @Test
    public void aNewerRecordReplacesTheTimesAndKeepsTheStoredAuthors() {
        AppDatabase db = AppDb.get();
        ReadRecordDaoImpl dao = db.getReadRecordDao();
        dao.insert(new ReadRecord("phone", "Dune", "Herbert", 60_000, 1));
        dao.insert(new ReadRecord("phone", "Dune", "", 90_000, 2), new ReadRecord("tablet", "Dune", "F. Herbert", 5, 3));
        dao.insert(new ReadRecord("phone", "Dune", "F. Herbert, Herbert", 120_000, 4));
        assertEquals(List.of("phone|Herbert,F. Herbert|120000|4", "tablet|F. Herbert|5|3"), DBUtil.performBlocking(db, true, false,
                new RawQueryCallable(1, "SELECT deviceId || '|' || author || '|' || readTime || '|' || lastRead FROM readRecord ORDER BY deviceId", List.of())));
    }
}
