package app.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import androidx.preference.PreferenceManager;
import org.robolectric.RuntimeEnvironment;
import com.shp.novelassistant.R;
import data.AppDb;
import data.TestDb;
import io.legado.app.data.entities.BookSource;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The backup's seal and the LAN offer's checks. */
@RunWith(RobolectricTestRunner.class)
public class BackupTaskTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void closeDatabase() throws Exception {
        TestDb.close();
    }

    private Object restore(String archive, String password) throws Exception {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> BackupTask.INSTANCE.restore(context, archive, true, true, null, password, cont));
    }

    @Test
    public void aSealedBackupRestoresOnlyWithItsPassword() throws Exception {
        BookSource source = new BookSource();
        source.setBookSourceUrl("https://books.example");
        source.setBookSourceName("Sealed");
        AppDb.get().getBookSourceDao().insert(source);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("backupPassword", "pw").commit();
        File folder = new File(context.getCacheDir(), "sealed");
        String name = (String) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> BackupTask.INSTANCE.process(context, folder.getPath(), cont));
        File archive = new File(folder, name);
        // sealed: no zip header
        assertFalse(java.util.Arrays.equals(new byte[]{'P', 'K', 3, 4},
                java.util.Arrays.copyOf(Files.readAllBytes(archive.toPath()), 4)));

        source.setBookSourceName("Changed");
        AppDb.get().getBookSourceDao().insert(source);
        IOException wrong = assertThrows(IOException.class, () -> restore(archive.getPath(), "other"));
        assertEquals(context.getString(R.string.backup_password_wrong), wrong.getMessage());
        assertEquals("Changed", AppDb.get().getBookSourceDao().getBookSource("https://books.example").getBookSourceName());

        assertEquals(name, restore(archive.getPath(), "pw"));
        assertEquals("Sealed", AppDb.get().getBookSourceDao().getBookSource("https://books.example").getBookSourceName());
    }

    private Object receive(LanBackupDescriptor offer, File served) throws Exception {
        BackupFileHandler handler = new BackupFileHandler(served, offer.getToken(), offer.getExpiresAt());
        String payload = new LanBackupSession(offer, handler, served).descriptorJson;
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> app.util.SourceTaskCoroutineKt.receiveBackup(context, payload, cont));
    }

    @Test
    public void aLanOfferThatExpiredOrAFileThatWasChangedIsRefused() throws Exception {
        String key = "00".repeat(32);
        String nonce = "00".repeat(12);
        File served = new File(context.getCacheDir(), "served.enc");
        Files.write(served.toPath(), "sealed".getBytes(StandardCharsets.UTF_8));
        String sha = HexUtil.bytesToHex(HexUtil.sha256OfFile(served));
        IllegalArgumentException expired = assertThrows(IllegalArgumentException.class, () -> receive(new LanBackupDescriptor(
                List.of("127.0.0.1"), 1, "0a", key, nonce, 6, sha, "phone", System.currentTimeMillis() - 1), served));
        assertTrue(expired.getMessage().contains("expired"));

        BackupFileHandler handler = new BackupFileHandler(served, "0a", System.currentTimeMillis() + 60_000);
        handler.start(fi.iki.elonen.NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        try {
            LanBackupDescriptor offer = new LanBackupDescriptor(List.of("127.0.0.1"), handler.getListeningPort(), "0a", key, nonce,
                    6, "ff".repeat(32), "phone", System.currentTimeMillis() + 60_000);
            IllegalArgumentException changed = assertThrows(IllegalArgumentException.class, () -> receive(offer, served));
            assertTrue(changed.getMessage().contains("checksum"));
            // the receive folder is not kept
            String[] left = new File(context.getCacheDir(), "lan_backup/receive").list();
            assertEquals(0, left == null ? 0 : left.length);
        } finally {
            handler.stop();
        }
    }
}
