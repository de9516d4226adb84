package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import androidx.room.util.DBUtil;
import data.AppDb;
import data.TestDb;
import io.legado.app.data.AppDatabase;
import io.legado.app.data.entities.Server;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServerDaoTest {
    private static void insert(AppDatabase db, String... row) {
        DBUtil.performBlocking(db, false, true,
                new RawQueryCallable(0, "INSERT INTO servers (id, name, type, config) VALUES (?, ?, ?, ?)", List.of(row)));
    }

    @After
    public void closeDatabase() throws Exception {
        TestDb.close();
    }

    @Test
    public void serversAreReadBackByIdWithTheirType() {
        AppDatabase db = AppDb.get();
        insert(db, "2", "nas", "WEBDAV", "{\"url\":\"https://nas.local/dav\"}");
        insert(db, "1", "home", "WEBDAV", "{}");
        assertEquals(List.of(new Server(1, "home", Server.TYPE.WEBDAV, "{}"),
                new Server(2, "nas", Server.TYPE.WEBDAV, "{\"url\":\"https://nas.local/dav\"}")), db.getServerDao().getAllServers());
    }

    @Test
    public void anUnknownStoredTypeIsRefused() {
        AppDatabase db = AppDb.get();
        insert(db, "1", "ftp", "FTP", "{}");
        assertThrows(IllegalArgumentException.class, () -> db.getServerDao().getAllServers());
    }
}
