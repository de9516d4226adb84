package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.room.util.DBUtil;
import data.AppDb;
import data.TestDb;
import io.legado.app.data.AppDatabase;
import io.legado.app.data.entities.HttpTTS;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpTtsStoreTest {
    @After
    public void closeDatabase() throws Exception {
        TestDb.close();
    }

    @Test
    public void insertReplacesTheEngineWithTheSameIdAndUpdateChangesItInPlace() {
        AppDatabase db = AppDb.get();
        HttpTtsStore dao = db.getHttpTTSDao();
        dao.insert(new HttpTTS(1, "cloud", "https://tts.example/speak?text={{speakText}}", null, null, null),
                new HttpTTS(2, "local", "http://localhost:5000/tts", null, null, null));
        dao.insert(new HttpTTS(1, "cloud v2", "https://tts.example/v2?text={{speakText}}", "https://tts.example/login", null, "var a = 1"));
        DBUtil.performBlocking(db, false, true, new HttpTtsAction(dao, new HttpTTS[]{new HttpTTS(2, "renamed", "http://localhost:5000/tts", null, null, null)}, 1));
        assertEquals(new HttpTTS(1, "cloud v2", "https://tts.example/v2?text={{speakText}}", "https://tts.example/login", null, "var a = 1"), dao.get(1));
        assertEquals("renamed", dao.get(2).getName());
        assertNull(dao.get(3));
    }
}
