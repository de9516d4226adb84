package io.legado.app.ui.main.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.util.DBUtil;
import app.sync.BookGroupSaveAction;
import app.theme.ThemeResolver;
import com.shp.novelassistant.R;
import data.AppDb;
import data.TestDb;
import data.TestLooper;
import io.legado.app.data.AppDatabase;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookGroup;
import io.legado.app.data.entities.BookSource;
import io.legado.app.data.entities.ReadRecord;
import io.legado.app.data.entities.ReplaceRule;
import io.legado.app.data.entities.Server;
import io.legado.app.data.entities.TxtTocRule;
import io.legado.app.help.config.ReadBookConfig;
import io.legado.app.ui.main.MainActivity;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import webdav.TestWebDavServer;
import app.backup.BackupFileHandler;
import app.backup.HexUtil;
import app.backup.LanBackupDescriptor;
import app.backup.LanBackupSession;
import android.widget.EditText;
import fi.iki.elonen.NanoHTTPD;
import java.security.SecureRandom;
import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import screens.LanBackupDialog;

/** Backup and restore from the My page. */
@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {
    static final String[] TABLES = {"books", "book_groups", "book_sources", "replace_rules", "txt_toc_rules",
            "highlight_rules", "httpTTS", "auto_task_rules", "servers", "readRecord"};

    @After
    public void closeDatabase() throws Exception {
        TestDb.close();
    }

    /** Opens the My page and clicks the entry with the title. */
    static void clickEntry(MainActivity activity, int title) {
        activity.getBinding().bottomNavigationView.setSelectedItemId(R.id.menu_my_config);
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.fragmentMap.get(activity.idMy).requireView().findViewById(androidx.preference.R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 480, 8000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(android.R.id.title);
            if (text != null && activity.getString(title).contentEquals(text.getText())) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no entry " + activity.getString(title));
    }

    /** Waits for the toast that starts with the text of prefix. */
    static String awaitToast(String prefix) throws InterruptedException {
        try {
            TestLooper.await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith(prefix));
        } catch (AssertionError e) {
            throw new AssertionError("expected a toast " + prefix + ", got " + ShadowToast.getTextOfLatestToast());
        }
        return ShadowToast.getTextOfLatestToast();
    }

    static void emptyDatabase(AppDatabase db) {
        DBUtil.performBlocking(db, false, true, connection -> {
            for (String table : TABLES) {
                connection.prepare("DELETE FROM `" + table + "`").step();
            }
            return null;
        });
    }

    /** A shelf with a kept cover and one row of each backed-up table, and a reading style. */
    static void fillDatabase(Context context) throws Exception {
        AppDatabase db = AppDb.get();
        File cover = new File(context.getFilesDir(), "covers/shelf.jpg");
        cover.getParentFile().mkdirs();
        Files.write(cover.toPath(), "jpeg".getBytes(StandardCharsets.UTF_8));
        Book book = new Book();
        book.setBookUrl("https://books.example/1");
        book.setName("Dawn");
        book.setAuthor("Ann");
        book.setGroup(1);
        book.setDurChapterIndex(7);
        book.setPersistedCoverUrl(cover.getAbsolutePath());
        db.getBookDao().insert(book);
        DBUtil.performBlocking(db, false, true, new BookGroupSaveAction(db.getBookGroupDao(),
                new BookGroup[]{new BookGroup(1, "Reading", 0)}, 0));
        BookSource source = new BookSource();
        source.setBookSourceUrl("https://books.example");
        source.setBookSourceName("Example books");
        db.getBookSourceDao().insert(source);
        ReplaceRule rule = new ReplaceRule();
        rule.setId(5);
        rule.setName("ads");
        rule.setPattern("AD");
        db.getReplaceRuleDao().insertRules(rule);
        db.getTxtTocRuleDao().upsert(new TxtTocRule(3, "Chapters", "^Chapter \\d+", 1, true));
        db.getServerDao().insert(new Server(9, "nas", Server.TYPE.WEBDAV, "{\"url\":\"http://127.0.0.1/dav\"}"));
        db.getReadRecordDao().insert(new ReadRecord("phone", "Dawn", "Ann", 6000, 1));
        ReadBookConfig.durConfig.paddingTop = 21;
        ReadBookConfig.INSTANCE.save();
    }

    /** What fillDatabase wrote is there again, the cover file included. */
    static void assertRestored(Context context) throws Exception {
        AppDatabase db = AppDb.get();
        Book book = db.getBookDao().getBookByUrl("https://books.example/1");
        assertNotNull(book);
        assertEquals(7, book.getDurChapterIndex());
        assertEquals("jpeg", new String(Files.readAllBytes(new File(book.getPersistedCoverUrl()).toPath()), StandardCharsets.UTF_8));
        assertEquals("Reading", db.getBookGroupDao().getGroupById(1).getGroupName());
        assertEquals("Example books", db.getBookSourceDao().getBookSource("https://books.example").getBookSourceName());
        assertEquals("AD", ((ReplaceRule) db.getReplaceRuleDao().getAllRules().get(0)).getPattern());
        assertEquals("nas", ((Server) db.getServerDao().getAllServers().get(0)).getName());
        List<ReadRecord> records = db.getReadRecordDao().getAll();
        assertEquals(6000, records.get(0).getReadTime());
        assertEquals(21, ReadBookConfig.durConfig.paddingTop);
    }

    @Test
    public void aBackupSettingsFieldIsTintedWithTheAccentColour() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        clickEntry(activity, R.string.web_dav_url);
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) activity.fragmentMap.get(activity.idMy).getParentFragmentManager()
                .findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG");
        EditText field = dialog.getDialog().findViewById(android.R.id.edit);
        assertEquals(ThemeResolver.accentColor(activity),
                field.getBackgroundTintList().getColorForState(new int[]{android.R.attr.state_focused}, 0));
    }

    @Test
    public void aBackupInTheBackupFolderRestoresIntoAnEmptiedDatabase() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        File folder = new File(activity.getCacheDir(), "shelf-backups");
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("backupPath", folder.getPath()).commit();
        fillDatabase(activity);

        clickEntry(activity, R.string.backup_now);
        String done = awaitToast(activity.getString(R.string.backup_success, ""));
        String[] archives = folder.list();
        assertEquals(1, archives.length);
        assertTrue(done.endsWith(archives[0]));

        emptyDatabase(AppDb.get());
        kotlin.io.FilesKt.deleteRecursively(new File(activity.getFilesDir(), "covers"));
        ReadBookConfig.durConfig.paddingTop = 6;
        ShadowToast.reset();

        clickEntry(activity, R.string.restore_local);
        awaitToast(activity.getString(R.string.restore_success, ""));
        assertRestored(activity);
    }

    @Test
    public void aBackupInATwoLevelFolderOnAWebDavServerRestoresAndAWrongPasswordIsReported() throws Exception {
        TestWebDavServer server = new TestWebDavServer("reader", "secret");
        try {
            MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("web_dav_url", server.url())
                    .putString("web_dav_account", "reader").putString("web_dav_password", "secret")
                    .putString("webDavDir", "Sicherungen/书架").commit();
            fillDatabase(activity);

            clickEntry(activity, R.string.backup_now);
            String done = awaitToast(activity.getString(R.string.backup_success, ""));
            String name = done.substring(activity.getString(R.string.backup_success, "").length());
            // a folder of two levels, each made in turn
            assertTrue(server.folders.contains("/dav/Sicherungen/书架/"));
            assertTrue(server.files.containsKey("/dav/Sicherungen/书架/" + name));

            emptyDatabase(AppDb.get());
            kotlin.io.FilesKt.deleteRecursively(new File(activity.getFilesDir(), "covers"));
            ReadBookConfig.durConfig.paddingTop = 6;
            ShadowToast.reset();
            clickEntry(activity, R.string.restore_web_dav);
            assertEquals(activity.getString(R.string.restore_success, name), awaitToast(activity.getString(R.string.restore_success, "")));
            assertRestored(activity);

            PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("web_dav_password", "wrong").commit();
            ShadowToast.reset();
            clickEntry(activity, R.string.restore_web_dav);
            awaitToast(activity.getString(R.string.web_dav_auth_fail));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aWebDavBackupWithAPlusInItsNameAndNoDisplayNameRestores() throws Exception {
        TestWebDavServer server = new TestWebDavServer("reader", "secret");
        try {
            MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("web_dav_url", server.url())
                    .putString("web_dav_account", "reader").putString("web_dav_password", "secret").commit();
            fillDatabase(activity);
            clickEntry(activity, R.string.backup_now);
            String done = awaitToast(activity.getString(R.string.backup_success, ""));
            String name = done.substring(activity.getString(R.string.backup_success, "").length());
            // renamed on the server; its listing sends no displayname, only the href
            String renamed = name.replace(".zip", "+1.zip");
            server.files.put("/dav/" + renamed, server.files.remove("/dav/" + name));
            ShadowToast.reset();
            clickEntry(activity, R.string.restore_web_dav);
            assertEquals(activity.getString(R.string.restore_success, renamed), awaitToast(activity.getString(R.string.restore_success, "")));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aLanBackupServedByAnotherDeviceIsReceivedKeptAndRestored() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        File sent = new File(activity.getCacheDir(), "sender");
        File kept = new File(activity.getCacheDir(), "receiver");
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("backupPath", sent.getPath()).commit();
        fillDatabase(activity);
        clickEntry(activity, R.string.backup_now);
        awaitToast(activity.getString(R.string.backup_success, ""));

        // the other device seals its archive and serves it with an offer
        byte[] key = new byte[32];
        byte[] nonce = new byte[12];
        new SecureRandom().nextBytes(key);
        new SecureRandom().nextBytes(nonce);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, nonce));
        File sealed = new File(activity.getCacheDir(), "offer.enc");
        Files.write(sealed.toPath(), cipher.doFinal(Files.readAllBytes(new File(sent, sent.list()[0]).toPath())));
        long expiresAt = System.currentTimeMillis() + 60_000;
        BackupFileHandler handler = new BackupFileHandler(sealed, "0a1b2c", expiresAt);
        handler.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        LanBackupSession session = new LanBackupSession(new LanBackupDescriptor(List.of("127.0.0.1"), handler.getListeningPort(),
                "0a1b2c", HexUtil.bytesToHex(key), HexUtil.bytesToHex(nonce), sealed.length(),
                HexUtil.bytesToHex(HexUtil.sha256OfFile(sealed)), "phone", expiresAt), handler, sealed);
        try {
            emptyDatabase(AppDb.get());
            kotlin.io.FilesKt.deleteRecursively(new File(activity.getFilesDir(), "covers"));
            ReadBookConfig.durConfig.paddingTop = 6;
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("backupPath", kept.getPath()).commit();

            clickEntry(activity, R.string.lan_backup_receive_title);
            ShadowLooper.idleMainLooper();
            LanBackupDialog dialog = (LanBackupDialog) activity.fragmentMap.get(activity.idMy)
                    .getChildFragmentManager().findFragmentByTag("lanBackup");
            ((EditText) dialog.requireView().findViewById(R.id.et_offer)).setText(session.descriptorJson);
            dialog.requireView().findViewById(R.id.tv_receive).performClick();
            TestLooper.await(() -> !dialog.waitDialog.isShowing());
            assertRestored(activity);
            assertEquals(1, kept.list().length);
        } finally {
            session.close();
        }
    }
}
