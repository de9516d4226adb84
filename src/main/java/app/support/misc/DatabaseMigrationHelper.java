/*
 * Applies one data fix after an automatic Room migration, with the step chosen by the version
 * given to the constructor. It also offers static helpers that build intents and a path from their
 * arguments alone. onPostMigrate works only through the database it receives, and the helpers
 * share no state with it or with each other.
 */
package app.support.misc;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Path;

import androidx.room.migration.AutoMigrationSpec;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import covers.CoverUrls;

import io.legado.app.ui.replace.edit.ReplaceEditActivity;
import io.legado.app.ui.rss.article.RssSortActivity;

import kotlin.io.CloseableKt;

/**
 * The database's post-migration steps (app.database.Migrations runs them when an older database is
 * opened); version picks the step. It also holds the replace rule editor's intent
 * (newReplaceEditIntent), a two-point line path (createLinePath) and the RSS sort screen's start in a
 * new task (startSortActivity). The camera, capture, crypto and other library members R8 merged into this
 * class stay in pending/app/support/misc/DatabaseMigrationHelper.java.
 */
public final class DatabaseMigrationHelper implements AutoMigrationSpec {
    public final int version;

    public DatabaseMigrationHelper(int version) {
        this.version = version;
    }

    @Override
    public void onPostMigrate(SupportSQLiteDatabase database) {
        switch (this.version) {
            case 13:
                // The statement is compiled once and rebound for each row. The where clause
                // repeats the current custom URL and requires persistedCoverUrl is null, so a row
                // is changed only if it still holds that URL and has no persisted one. The custom
                // URL then becomes the persisted one and the custom column is cleared.
                SupportSQLiteStatement statement = database.compileStatement("update books set persistedCoverUrl = ?, customCoverUrl = null\n                where bookUrl = ? and customCoverUrl is ? and persistedCoverUrl is null");
                Cursor cursor = database.query("select bookUrl, customCoverUrl from books where customCoverUrl is not null");
                try {
                    while (cursor.moveToNext()) {
                        String bookUrl = cursor.getString(0);
                        String customCoverUrl = cursor.getString(1);
                        // Rows whose URL CoverUrls.shouldPersist rejects keep their custom cover.
                        if (CoverUrls.shouldPersist(customCoverUrl)) {
                            statement.clearBindings();
                            statement.bindString(1, customCoverUrl);
                            statement.bindString(2, bookUrl);
                            statement.bindString(3, customCoverUrl);
                            statement.execute();
                        }
                    }
                } catch (Throwable e) {
                    // On failure the cursor is closed with the error attached, and then the error
                    // is rethrown.
                    CloseableKt.closeFinally(cursor, e);
                    throw e;
                }
                cursor.close();
                CloseableKt.closeFinally(statement, null);
                return;
            case 14:
                // Old type values 0 to 3 are remapped to 8, 32, 64 and 128; no new value falls in
                // 0..3, so no row is remapped twice whatever the order.
                database.execSQL("update books set type = 32\nwhere type = 1");
                database.execSQL("update books set type = 64\nwhere type = 2");
                database.execSQL("update books set type = 128\nwhere type = 3");
                database.execSQL("update books set type = 8\nwhere type = 0");
                // Runs after the remapping so the flag is added to the new values: a local book of
                // old type 0 becomes 8, and then 8 | 256 = 264.
                database.execSQL("update books set type = type | 256\nwhere origin like 'loc_book%' or origin like 'webDav::%'");
                return;
            case 15:
                // Rebuilds the table to get the composite key (origin, link, sort): it creates the
                // new layout, copies every column, drops the old table and renames the new one
                // into its place.
                database.execSQL("CREATE TABLE rssArticles_new (\n    origin TEXT NOT NULL DEFAULT '',\n    sort TEXT NOT NULL DEFAULT '',\n    title TEXT NOT NULL DEFAULT '',\n    `order` INTEGER NOT NULL DEFAULT 0,\n    link TEXT NOT NULL DEFAULT '',\n    pubDate TEXT,\n    description TEXT,\n    content TEXT,\n    image TEXT,\n    `group` TEXT NOT NULL DEFAULT '默认分组',\n    read INTEGER NOT NULL DEFAULT 0,\n    variable TEXT,\n    PRIMARY KEY (origin, link, sort)\n)");
                database.execSQL("INSERT INTO rssArticles_new (origin, sort, title, `order`, link, pubDate, description, content, image, `group`, read, variable)\nSELECT origin, sort, title, `order`, link, pubDate, description, content, image, `group`, read, variable FROM rssArticles");
                database.execSQL("DROP TABLE rssArticles");
                database.execSQL("ALTER TABLE rssArticles_new RENAME TO rssArticles");
                return;
            case 16:
                // bookUrl is filled first because the chapter lookup below matches on
                // highlights.bookUrl. Each lookup takes one matching row and falls back to '' when
                // there is none, so unmatched rows stay empty.
                database.execSQL("update highlights set bookUrl = coalesce((\n    select books.bookUrl from books\n    where books.name = highlights.bookName\n    and books.author = highlights.bookAuthor\n    limit 1\n), '') where bookUrl = ''");
                database.execSQL("update highlights set chapterUrl = coalesce((\n    select chapters.url from chapters\n    where chapters.bookUrl = highlights.bookUrl\n    and chapters.`index` = highlights.chapterIndex\n    and chapters.title = highlights.chapterName\n    limit 1\n), '') where chapterUrl = ''");
                return;
            default:
                // Any version other than 13 to 16 lands here. An empty author is filled only when
                // books with that name and bit 1024 clear have exactly one distinct author, and
                // max() then returns that author. Names with two authors, or with none, are left
                // empty.
                database.execSQL("update readRecord set author = (\n    select max(books.author) from books\n    where books.name = readRecord.bookName\n    and (books.type & 1024) = 0\n) where author = '' and (\n    select count(distinct books.author) from books\n    where books.name = readRecord.bookName\n    and (books.type & 1024) = 0\n) = 1");
                return;
        }
    }

    public static Intent newReplaceEditIntent(Context context, long id, String pattern, String scope, int defaultsMask) {
        // defaultsMask bits select which arguments are ignored: 2 sends id -1, 4 drops pattern and
        // 16 drops scope, so mask 6 gives id -1 and a null pattern. isRegex is always false.
        long replaceId = (defaultsMask & 2) != 0 ? -1L : id;
        int initFlag = ReplaceEditActivity.initFlag;
        if ((defaultsMask & 4) != 0) {
            pattern = null;
        }
        if ((defaultsMask & 16) != 0) {
            scope = null;
        }
        // A null context throws NullPointerException.
        context.getClass();
        return new Intent(context, ReplaceEditActivity.class).putExtra("id", replaceId).putExtra("pattern", pattern).putExtra("isRegex", false).putExtra("scope", scope);
    }

    public static Path createLinePath(float x1, float y1, float x2, float y2) {
        // Builds a new Path on each call, which the caller owns.
        Path path = new Path();
        path.moveTo(x1, y1);
        path.lineTo(x2, y2);
        return path;
    }

    public static void startSortActivity(Context context, String sortUrl, String sourceUrl, String key) {
        // sourceUrl must not be null; sortUrl and key are passed to the intent unchecked.
        sourceUrl.getClass();
        context.startActivity(new Intent(context, RssSortActivity.class).addFlags(268435456).putExtra("sortUrl", sortUrl).putExtra("sourceUrl", sourceUrl).putExtra("key", key));
    }
}
