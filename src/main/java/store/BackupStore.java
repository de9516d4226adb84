package store;

import android.content.Context;

import app.backup.BackupUtils;
import app.sync.BookGroupSaveAction;
import app.sync.BookGroupDaoWrapper;
import app.toc.rule.TxtTocRuleQuery;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import data.AppDb;

import io.legado.app.data.AppDatabase;
import io.legado.app.data.entities.AutoTaskRule;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookGroup;
import io.legado.app.data.entities.BookSource;
import io.legado.app.data.entities.HighlightRule;
import io.legado.app.data.entities.HttpTTS;
import io.legado.app.data.entities.ReadRecord;
import io.legado.app.data.entities.ReplaceRule;
import io.legado.app.data.entities.Server;
import io.legado.app.data.entities.TxtTocRule;
import io.legado.app.help.config.ReadBookConfig;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * What a backup holds: each JSON file from its table or setting, written into the work folder dir
 * (write) and read back into its table or setting (restore). Of the files the backup options
 * choose (BackupFileSelector), those in FILES have their source in the build; the others are not
 * written. The zip of a finished backup is kept in zip.
 */
public final class BackupStore {
    /** The files this store writes and restores, in that order. */
    public static final List<String> FILES = Arrays.asList("bookGroup.json", "bookshelf.json", "bookSource.json",
            "replaceRule.json", "txtTocRule.json", "highlightRule.json", "httpTTS.json", "autoTask.json",
            "servers.json", "readRecord.json", "readConfig.json");

    public final File dir;
    /** The app's storage root, which holds the covers and bg folders. */
    public final File storageDir;
    public File zip;
    private final AppDatabase db = AppDb.get();
    private final Gson gson = new Gson();

    public BackupStore(Context context) {
        this.dir = new File(context.getCacheDir(), "backup");
        this.storageDir = context.getFilesDir();
    }

    /** Empties the work folder and writes the chosen files it has a source for; returns their names. */
    public List<String> write(Set<String> names) throws IOException {
        kotlin.io.FilesKt.deleteRecursively(dir);
        if (!dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        List<String> written = new ArrayList<>();
        for (String name : FILES) {
            if (names.contains(name)) {
                Files.write(new File(dir, name).toPath(), gson.toJson(read(name)).getBytes(StandardCharsets.UTF_8));
                written.add(name);
            }
        }
        return written;
    }

    /** The content of a file: its table's rows or its setting. */
    private Object read(String name) {
        switch (name) {
            case "bookGroup.json":
                return db.getBookGroupDao().listGroups();
            case "bookshelf.json":
                return db.getBookDao().getAll();
            case "bookSource.json":
                return db.getBookSourceDao().getAll();
            case "replaceRule.json":
                return db.getReplaceRuleDao().getAllRules();
            case "txtTocRule.json":
                return DBUtil.performBlocking(db, true, false, new TxtTocRuleQuery(null));
            case "highlightRule.json":
                return db.getHighlightRuleDao().getHighlightRules();
            case "httpTTS.json":
                return db.getHttpTTSDao().getAll();
            case "autoTask.json":
                return db.getAutoTaskRuleDao().getAll();
            case "servers.json":
                return db.getServerDao().getAllServers();
            case "readRecord.json":
                return db.getReadRecordDao().getAll();
            default:
                return ReadBookConfig.durConfig;
        }
    }

    /**
     * Puts a restored file's content into its table (rows with the same key are replaced). A
     * book's cover kept in the covers folder is pointed at the restored covers
     * (BackupUtils.resolveCoverPath against backupDir). False for a file this store does not hold
     * here: readConfig.json, whose backgrounds BackupTask.restore points at the restored folder.
     */
    public boolean restore(String name, String json, File backupDir) {
        switch (name) {
            case "bookGroup.json": {
                BookGroupDaoWrapper dao = db.getBookGroupDao();
                for (BookGroup group : this.<BookGroup>list(json, new TypeToken<List<BookGroup>>() {}.getType())) {
                    int kind = dao.getGroupById(group.getGroupId()) == null ? 0 : 1;
                    DBUtil.performBlocking((RoomDatabase) dao.database, false, true,
                            new BookGroupSaveAction(dao, new BookGroup[]{group}, kind));
                }
                return true;
            }
            case "bookshelf.json":
                for (Book book : this.<Book>list(json, new TypeToken<List<Book>>() {}.getType())) {
                    if (book.getPersistedCoverUrl() != null) {
                        book.setPersistedCoverUrl(BackupUtils.resolveCoverPath(backupDir, storageDir, book.getPersistedCoverUrl()));
                    }
                    if (book.getCustomCoverUrl() != null) {
                        book.setCustomCoverUrl(BackupUtils.resolveCoverPath(backupDir, storageDir, book.getCustomCoverUrl()));
                    }
                    db.getBookDao().save(book, true);
                }
                return true;
            case "bookSource.json":
                db.getBookSourceDao().insert(this.<BookSource>list(json, new TypeToken<List<BookSource>>() {}.getType())
                        .toArray(new BookSource[0]));
                return true;
            case "replaceRule.json":
                db.getReplaceRuleDao().insertRules(this.<ReplaceRule>list(json, new TypeToken<List<ReplaceRule>>() {}.getType())
                        .toArray(new ReplaceRule[0]));
                return true;
            case "txtTocRule.json":
                db.getTxtTocRuleDao().upsert(this.<TxtTocRule>list(json, new TypeToken<List<TxtTocRule>>() {}.getType())
                        .toArray(new TxtTocRule[0]));
                return true;
            case "highlightRule.json":
                db.getHighlightRuleDao().replaceHighlightRules(this.<HighlightRule>list(json,
                        new TypeToken<List<HighlightRule>>() {}.getType()).toArray(new HighlightRule[0]));
                return true;
            case "httpTTS.json":
                db.getHttpTTSDao().insert(this.<HttpTTS>list(json, new TypeToken<List<HttpTTS>>() {}.getType())
                        .toArray(new HttpTTS[0]));
                return true;
            case "autoTask.json":
                db.getAutoTaskRuleDao().upsert(this.<AutoTaskRule>list(json, new TypeToken<List<AutoTaskRule>>() {}.getType())
                        .toArray(new AutoTaskRule[0]));
                return true;
            case "servers.json":
                db.getServerDao().insert(this.<Server>list(json, new TypeToken<List<Server>>() {}.getType())
                        .toArray(new Server[0]));
                return true;
            case "readRecord.json":
                db.getReadRecordDao().insert(this.<ReadRecord>list(json, new TypeToken<List<ReadRecord>>() {}.getType())
                        .toArray(new ReadRecord[0]));
                return true;
            default:
                return false;
        }
    }

    private <T> List<T> list(String json, Type type) {
        List<T> list = gson.fromJson(json, type);
        return list != null ? list : new ArrayList<>();
    }
}
