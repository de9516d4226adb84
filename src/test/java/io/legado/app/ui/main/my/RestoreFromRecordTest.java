package io.legado.app.ui.main.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.preference.PreferenceManager;
import com.shp.novelassistant.R;
import data.AppDb;
import data.TestDb;
import data.TestLooper;
import fi.iki.elonen.NanoHTTPD;
import io.legado.app.help.config.ReadBookConfig;
import io.legado.app.ui.main.MainActivity;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import records.SourceRecord;
import ui.MultiActionLambda;

/** The main screen's restore of a source record: the archive at its url, fetched over HTTP. */
@RunWith(RobolectricTestRunner.class)
public class RestoreFromRecordTest {
    @After
    public void closeDatabase() throws Exception {
        TestDb.close();
    }

    /** Serves the one archive at /backups/ and nothing else. */
    static final class ArchiveServer extends NanoHTTPD {
        final String name;
        final byte[] archive;

        ArchiveServer(String name, byte[] archive) throws Exception {
            super("127.0.0.1", 0);
            this.name = name;
            this.archive = archive;
            start(SOCKET_READ_TIMEOUT, true);
        }

        String url(String file) {
            return "http://127.0.0.1:" + getListeningPort() + "/backups/" + file;
        }

        @Override
        public Response serve(IHTTPSession session) {
            if (!session.getUri().equals("/backups/" + name)) {
                return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "");
            }
            return newFixedLengthResponse(Response.Status.OK, "application/zip", new ByteArrayInputStream(archive), archive.length);
        }
    }

    @Test
    public void theArchiveAtARecordsUrlRestoresAndItsServerBecomesTheBackupServer() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        File folder = new File(activity.getCacheDir(), "shelf-backups");
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("backupPath", folder.getPath()).commit();
        BackupRestoreTest.fillDatabase(activity);
        BackupRestoreTest.clickEntry(activity, R.string.backup_now);
        BackupRestoreTest.awaitToast(activity.getString(R.string.backup_success, ""));
        String name = folder.list()[0];
        ArchiveServer server = new ArchiveServer(name, Files.readAllBytes(new File(folder, name).toPath()));
        try {
            BackupRestoreTest.emptyDatabase(AppDb.get());
            kotlin.io.FilesKt.deleteRecursively(new File(activity.getFilesDir(), "covers"));
            ReadBookConfig.durConfig.paddingTop = 6;

            new MultiActionLambda(activity, 2, new SourceRecord(server.url(name), 9)).invoke(null);
            TestLooper.await(() -> "9".equals(PreferenceManager.getDefaultSharedPreferences(activity).getString("remoteServerId", null)));
            BackupRestoreTest.assertRestored(activity);

            ShadowToast.reset();
            new MultiActionLambda(activity, 2, new SourceRecord(server.url("missing.zip"), 4)).invoke(null);
            assertTrue(BackupRestoreTest.awaitToast("java.io.IOException: GET").endsWith("404"));
            assertEquals("9", PreferenceManager.getDefaultSharedPreferences(activity).getString("remoteServerId", null));
        } finally {
            server.stop();
        }
    }
}
