package app.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.support.misc.DatabaseMigrationHelper;

/**
 * The steps from an older database to the current version, in the shape Room generates for auto
 * migrations: each one runs the post-migration step of its target version
 * (DatabaseMigrationHelper: 13 kept covers, 14 book types as flags, 15 the RSS articles' key, 16 the
 * highlights' book and chapter urls, 17 the reading records' authors); 18 adds the RSS articles'
 * type column and the tables an older file lacks (ArticleType); 19 the replace rules' scope flag
 * and timeout, and the entries and lookups tables (ReplaceRuleScope); 20 the collections'
 * texts (CollectionItems).
 */
public final class Migrations extends Migration {
    private final DatabaseMigrationHelper spec;

    public Migrations(int endVersion) {
        super(endVersion - 1, endVersion);
        this.spec = new DatabaseMigrationHelper(endVersion);
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        spec.onPostMigrate(db);
    }

    /** Every step up to DatabaseImpl.VERSION. */
    public static Migration[] all() {
        return new Migration[]{new Migrations(13), new Migrations(14), new Migrations(15), new Migrations(16),
                new Migrations(17), new ArticleType(), new ReplaceRuleScope(),
                new CollectionItems()};
    }

    /**
     * 17 to 18: an RSS article's type (how it opens), 0 for the articles stored before; the tables
     * an older file lacks (search keys, keyboard assists) are created empty.
     */
    static final class ArticleType extends Migration {
        ArticleType() {
            super(17, 18);
        }

        @Override
        public void migrate(SupportSQLiteDatabase db) {
            db.execSQL("ALTER TABLE `rssArticles` ADD COLUMN `type` INTEGER NOT NULL DEFAULT 0");
            for (String create : DatabaseImpl.CREATE_TABLES) {
                db.execSQL(create);
            }
        }
    }

    /**
     * 18 to 19: a replace rule's scope flag (on) and timeout (3000 ms) for the rules stored before;
     * the tables an older file lacks (entries, lookups) are created empty.
     */
    static final class ReplaceRuleScope extends Migration {
        ReplaceRuleScope() {
            super(18, 19);
        }

        @Override
        public void migrate(SupportSQLiteDatabase db) {
            db.execSQL("ALTER TABLE `replace_rules` ADD COLUMN `scopeSource` INTEGER NOT NULL DEFAULT 1");
            db.execSQL("ALTER TABLE `replace_rules` ADD COLUMN `timeoutMillisecond` INTEGER NOT NULL DEFAULT 3000");
            for (String create : DatabaseImpl.CREATE_TABLES) {
                db.execSQL(create);
            }
        }
    }

    /** 19 to 20: the texts added to the collections, table collectionItems, created empty. */
    static final class CollectionItems extends Migration {
        CollectionItems() {
            super(19, 20);
        }

        @Override
        public void migrate(SupportSQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS `collectionItems` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `collectionId` INTEGER NOT NULL, `text` TEXT NOT NULL)");
        }
    }
}
