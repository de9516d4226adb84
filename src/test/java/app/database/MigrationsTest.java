package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;
import data.AppDb;
import data.TestDb;
import io.legado.app.App;
import io.legado.app.data.AppDatabase;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.ReplaceRule;
import java.io.File;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MigrationsTest {
    @After
    public void closeDatabase() throws Exception {
        TestDb.close();
    }

    private static void book(SQLiteDatabase db, String url, String name, String origin, int type, String customCover) {
        ContentValues v = new ContentValues();
        v.put("bookUrl", url);
        v.put("tocUrl", "");
        v.put("origin", origin);
        v.put("originName", "");
        v.put("name", name);
        v.put("author", "Ann");
        v.put("customCoverUrl", customCover);
        for (String column : new String[]{"type", "`group`", "latestChapterTime", "lastCheckTime", "lastCheckCount",
                "totalChapterNum", "durChapterIndex", "durVolumeIndex", "chapterInVolumeIndex", "durChapterPos",
                "durChapterTime", "canUpdate", "`order`", "originOrder", "syncTime"}) {
            v.put(column, 0);
        }
        v.put("type", type);
        db.insertOrThrow("books", null, v);
    }

    @Test
    public void anOlderDatabaseIsMigratedWhenTheAppOpensIt() throws Exception {
        // An earlier test's database (open or on disk) gives way to the older one written here
        TestDb.close();
        App.context().deleteDatabase(AppDatabase.DATABASE_NAME);
        File file = App.context().getDatabasePath(AppDatabase.DATABASE_NAME);
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        for (String sql : DatabaseImpl.CREATE_TABLES) {
            if (!sql.contains("`highlights`") && !sql.contains("`keyboardAssists`") && !sql.contains("`replace_rules`")) {
                old.execSQL(sql);
            }
        }
        old.execSQL("CREATE TABLE highlights (`time` INTEGER NOT NULL, bookName TEXT NOT NULL, bookAuthor TEXT NOT NULL, "
                + "bookUrl TEXT NOT NULL, chapterIndex INTEGER NOT NULL, chapterName TEXT NOT NULL, chapterUrl TEXT NOT NULL, PRIMARY KEY(`time`))");
        old.execSQL("CREATE TABLE replace_rules (id INTEGER NOT NULL, name TEXT NOT NULL, `group` TEXT, pattern TEXT NOT NULL, "
                + "replacement TEXT NOT NULL, scope TEXT, excludeScope TEXT, isEnabled INTEGER NOT NULL, isRegex INTEGER NOT NULL, "
                + "sortOrder INTEGER NOT NULL, PRIMARY KEY(id))");
        old.execSQL("INSERT INTO replace_rules VALUES (1, 'r', NULL, 'a', 'b', NULL, NULL, 1, 0, 0)");
        book(old, "https://a.example/moon", "Moon Tale", "https://a.example", 1, "/data/x/covers/moon.jpg");
        book(old, "/sdcard/star.txt", "Star", "loc_book", 0, "https://a.example/star.jpg");
        ContentValues chapter = new ContentValues();
        chapter.put("url", "https://a.example/moon/1");
        chapter.put("title", "One");
        chapter.put("isVolume", 0);
        chapter.put("baseUrl", "");
        chapter.put("bookUrl", "https://a.example/moon");
        chapter.put("`index`", 0);
        old.insertOrThrow("chapters", null, chapter);
        ContentValues highlight = new ContentValues();
        highlight.put("time", 1L);
        highlight.put("bookName", "Moon Tale");
        highlight.put("bookAuthor", "Ann");
        highlight.put("bookUrl", "");
        highlight.put("chapterIndex", 0);
        highlight.put("chapterName", "One");
        highlight.put("chapterUrl", "");
        old.insertOrThrow("highlights", null, highlight);
        ContentValues record = new ContentValues();
        record.put("deviceId", "d");
        record.put("bookName", "Moon Tale");
        record.put("author", "");
        record.put("readTime", 5L);
        record.put("lastRead", 5L);
        old.insertOrThrow("readRecord", null, record);
        ContentValues article = new ContentValues();
        article.put("origin", "https://feed.example");
        article.put("link", "https://feed.example/1");
        article.put("title", "First");
        old.insertOrThrow("rssArticles", null, article);
        old.setVersion(12);
        old.close();

        AppDatabase db = AppDb.get();
        Book moon = db.getBookDao().getBookByUrl("https://a.example/moon");
        assertEquals("/data/x/covers/moon.jpg", moon.getPersistedCoverUrl());
        assertNull(moon.getCustomCoverUrl());
        assertEquals(32, moon.getType());
        Book star = db.getBookDao().getBookByUrl("/sdcard/star.txt");
        assertEquals("https://a.example/star.jpg", star.getCustomCoverUrl());
        assertEquals(8 | 256, star.getType());
        SupportSQLiteDatabase sql = db.getOpenHelper().getWritableDatabase();
        try (Cursor c = sql.query("select bookUrl, chapterUrl from highlights")) {
            c.moveToFirst();
            assertEquals("https://a.example/moon", c.getString(0));
            assertEquals("https://a.example/moon/1", c.getString(1));
        }
        try (Cursor c = sql.query("select author from readRecord")) {
            c.moveToFirst();
            assertEquals("Ann", c.getString(0));
        }
        try (Cursor c = sql.query("select title, type from rssArticles")) {
            c.moveToFirst();
            assertEquals("First", c.getString(0));
            assertEquals(0, c.getInt(1));
        }
        ReplaceRule rule = (ReplaceRule) db.getReplaceRuleDao().getAllRules().get(0);
        assertEquals(true, rule.getScopeSource());
        assertEquals(3000L, rule.getTimeoutMillisecond());
        // a table the older file lacks is there, empty
        try (Cursor c = sql.query("select count(*) from keyboardAssists")) {
            c.moveToFirst();
            assertEquals(0, c.getInt(0));
        }
        assertEquals(DatabaseImpl.VERSION, sql.getVersion());
    }
}
