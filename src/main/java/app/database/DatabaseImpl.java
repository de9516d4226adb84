package app.database;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;
import app.sync.AutoTaskRuleDao;
import app.sync.BookDao;
import app.sync.BookmarkDao;
import app.sync.BookGroupDaoWrapper;
import app.sync.BookSourceDao;
import app.sync.CameraZoomController;
import app.sync.ChapterDao;
import app.sync.DeleteOrUpdateAdapter;
import app.sync.DictRuleDao;
import app.sync.HttpTtsStore;
import app.sync.InsertAdapter;
import app.sync.ReadRecordDaoImpl;
import app.sync.ReplaceRuleDao;
import app.sync.RssArticleDao;
import app.sync.RssSourceDao;
import app.sync.SearchBookDao;
import app.sync.ServerDao;
import app.sync.SessionCache;
import app.sync.SignerEngine;
import app.sync.StateWrapper;
import app.sync.TxtTocRuleDao;
import io.legado.app.data.AppDatabase;
import java.util.HashMap;

/**
 * The database's implementation, in the shape Room generates: its schema and its DAOs.
 */
public final class DatabaseImpl extends AppDatabase {
    static final int VERSION = 20;
    static final String IDENTITY_HASH = "novelassistant-schema-1";
    static final String[] TABLES = {"auto_task_rules", "books", "book_sources", "txt_toc_rules", "book_groups", "dict_rules", "servers", "readRecord", "httpTTS", "rssArticles", "highlight_rules", "rssStars", "ruleSubs", "rssSources", "replace_rules", "rssReadRecords", "chapters", "searchBooks", "bookmarks", "search_keywords", "highlights", "keyboardAssists", "entries", "lookups", "collectionItems"};
    static final String[] CREATE_TABLES = {
        "CREATE TABLE IF NOT EXISTS `auto_task_rules` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `enable` INTEGER NOT NULL, `cron` TEXT, `loginUrl` TEXT, `loginUi` TEXT, `loginCheckJs` TEXT, `comment` TEXT, `script` TEXT NOT NULL, `header` TEXT, `jsLib` TEXT, `concurrentRate` TEXT, `enabledCookieJar` INTEGER NOT NULL, `customOrder` INTEGER NOT NULL, `lastRunAt` INTEGER NOT NULL, `lastResult` TEXT, `lastError` TEXT, `lastLog` TEXT, PRIMARY KEY(`id`))",
        "CREATE TABLE IF NOT EXISTS `books` (`bookUrl` TEXT NOT NULL, `tocUrl` TEXT NOT NULL, `origin` TEXT NOT NULL, `originName` TEXT NOT NULL, `name` TEXT NOT NULL, `author` TEXT NOT NULL, `kind` TEXT, `customTag` TEXT, `coverUrl` TEXT, `customCoverUrl` TEXT, `intro` TEXT, `customIntro` TEXT, `charset` TEXT, `type` INTEGER NOT NULL, `group` INTEGER NOT NULL, `latestChapterTitle` TEXT, `latestChapterTime` INTEGER NOT NULL, `lastCheckTime` INTEGER NOT NULL, `lastCheckCount` INTEGER NOT NULL, `totalChapterNum` INTEGER NOT NULL, `durChapterTitle` TEXT, `durChapterIndex` INTEGER NOT NULL, `durVolumeIndex` INTEGER NOT NULL, `chapterInVolumeIndex` INTEGER NOT NULL, `durChapterPos` INTEGER NOT NULL, `durChapterTime` INTEGER NOT NULL, `wordCount` TEXT, `canUpdate` INTEGER NOT NULL, `order` INTEGER NOT NULL, `originOrder` INTEGER NOT NULL, `variable` TEXT, `readConfig` TEXT, `syncTime` INTEGER NOT NULL, `persistedCoverUrl` TEXT, `remark` TEXT, PRIMARY KEY(`bookUrl`))",
        "CREATE TABLE IF NOT EXISTS `book_sources` (`bookSourceUrl` TEXT NOT NULL, `bookSourceName` TEXT NOT NULL, `bookSourceGroup` TEXT, `bookSourceComment` TEXT, `customOrder` INTEGER NOT NULL, `respondTime` INTEGER NOT NULL, `lastUpdateTime` INTEGER NOT NULL, `mainJs` TEXT, `isJsSource` INTEGER NOT NULL, `customButton` INTEGER NOT NULL, `exploreUrl` TEXT, `jsLib` TEXT, `enabled` INTEGER NOT NULL DEFAULT 1, `enabledExplore` INTEGER NOT NULL DEFAULT 1, `bookSourceType` INTEGER NOT NULL DEFAULT 0, `header` TEXT, `searchUrl` TEXT, `ruleSearch` TEXT, `ruleExplore` TEXT, `ruleBookInfo` TEXT, `ruleToc` TEXT, `ruleContent` TEXT, `loginUrl` TEXT, `ruleReview` TEXT, `loginUi` TEXT, PRIMARY KEY(`bookSourceUrl`))",
        "CREATE TABLE IF NOT EXISTS `txt_toc_rules` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `rule` TEXT NOT NULL, `serialNumber` INTEGER NOT NULL, `enable` INTEGER NOT NULL, PRIMARY KEY(`id`))",
        "CREATE TABLE IF NOT EXISTS `book_groups` (`groupId` INTEGER NOT NULL, `groupName` TEXT NOT NULL, `order` INTEGER NOT NULL, PRIMARY KEY(`groupId`))",
        "CREATE TABLE IF NOT EXISTS `dict_rules` (`name` TEXT NOT NULL, `urlRule` TEXT NOT NULL, `showRule` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `sortNumber` INTEGER NOT NULL, PRIMARY KEY(`name`))",
        "CREATE TABLE IF NOT EXISTS `servers` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `config` TEXT, PRIMARY KEY(`id`))",
        "CREATE TABLE IF NOT EXISTS `readRecord` (`deviceId` TEXT NOT NULL, `bookName` TEXT NOT NULL, `author` TEXT NOT NULL DEFAULT '', `readTime` INTEGER NOT NULL, `lastRead` INTEGER NOT NULL, PRIMARY KEY(`deviceId`, `bookName`))",
        "CREATE TABLE IF NOT EXISTS `httpTTS` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `url` TEXT NOT NULL, `loginUrl` TEXT, `loginUi` TEXT, `jsLib` TEXT, PRIMARY KEY(`id`))",
        "CREATE TABLE IF NOT EXISTS `rssArticles` (`origin` TEXT NOT NULL DEFAULT '', `sort` TEXT NOT NULL DEFAULT '', `title` TEXT NOT NULL DEFAULT '', `order` INTEGER NOT NULL DEFAULT 0, `link` TEXT NOT NULL DEFAULT '', `pubDate` TEXT, `description` TEXT, `content` TEXT, `image` TEXT, `group` TEXT NOT NULL DEFAULT '默认分组', `read` INTEGER NOT NULL DEFAULT 0, `variable` TEXT, `type` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`origin`, `link`, `sort`))",
        "CREATE TABLE IF NOT EXISTS `highlight_rules` (`uuid` TEXT NOT NULL, `name` TEXT NOT NULL, `order` INTEGER NOT NULL, `isEnabled` INTEGER NOT NULL, `pattern` TEXT NOT NULL DEFAULT '', `isRegex` INTEGER NOT NULL DEFAULT 0, `scope` TEXT, `style` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`uuid`))",
        "CREATE TABLE IF NOT EXISTS `rssStars` (`origin` TEXT NOT NULL, `link` TEXT NOT NULL, `title` TEXT NOT NULL, `group` TEXT NOT NULL, `durPos` INTEGER NOT NULL, PRIMARY KEY(`origin`, `link`))",
        "CREATE TABLE IF NOT EXISTS `ruleSubs` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `url` TEXT NOT NULL, `updateInterval` INTEGER NOT NULL, PRIMARY KEY(`id`))",
        "CREATE TABLE IF NOT EXISTS `rssSources` (`sourceUrl` TEXT NOT NULL, `sourceName` TEXT NOT NULL, `sourceGroup` TEXT, `customOrder` INTEGER NOT NULL, `singleUrl` INTEGER NOT NULL, `startHtml` TEXT, `ruleContent` TEXT, PRIMARY KEY(`sourceUrl`))",
        "CREATE TABLE IF NOT EXISTS `replace_rules` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `group` TEXT, `pattern` TEXT NOT NULL, `replacement` TEXT NOT NULL, `scope` TEXT, `excludeScope` TEXT, `isEnabled` INTEGER NOT NULL, `isRegex` INTEGER NOT NULL, `sortOrder` INTEGER NOT NULL, `scopeSource` INTEGER NOT NULL DEFAULT 1, `timeoutMillisecond` INTEGER NOT NULL DEFAULT 3000, PRIMARY KEY(`id`))",
        "CREATE TABLE IF NOT EXISTS `rssReadRecords` (`record` TEXT NOT NULL, `title` TEXT, `readTime` INTEGER NOT NULL, `origin` TEXT NOT NULL, `durPos` INTEGER NOT NULL, PRIMARY KEY(`record`))",
        "CREATE TABLE IF NOT EXISTS `chapters` (`url` TEXT NOT NULL, `title` TEXT NOT NULL, `isVolume` INTEGER NOT NULL, `baseUrl` TEXT NOT NULL, `bookUrl` TEXT NOT NULL, `index` INTEGER NOT NULL, `tag` TEXT, PRIMARY KEY(`url`, `bookUrl`))",
        "CREATE TABLE IF NOT EXISTS `searchBooks` (`bookUrl` TEXT NOT NULL, `origin` TEXT NOT NULL, `originName` TEXT NOT NULL, `type` INTEGER NOT NULL, `name` TEXT NOT NULL, `author` TEXT NOT NULL, `kind` TEXT, `coverUrl` TEXT, `intro` TEXT, `latestChapterTitle` TEXT, `originOrder` INTEGER NOT NULL, `variable` TEXT, PRIMARY KEY(`bookUrl`))",
        "CREATE TABLE IF NOT EXISTS `bookmarks` (`time` INTEGER NOT NULL, `bookName` TEXT NOT NULL, `bookAuthor` TEXT NOT NULL, `chapterIndex` INTEGER NOT NULL, `chapterPos` INTEGER NOT NULL, `chapterName` TEXT NOT NULL, `bookText` TEXT NOT NULL, `content` TEXT NOT NULL, PRIMARY KEY(`time`))",
        "CREATE TABLE IF NOT EXISTS `search_keywords` (`word` TEXT NOT NULL, `usage` INTEGER NOT NULL, `lastUseTime` INTEGER NOT NULL, PRIMARY KEY(`word`))",
        "CREATE TABLE IF NOT EXISTS `highlights` (`time` INTEGER NOT NULL, `bookName` TEXT NOT NULL, `bookAuthor` TEXT NOT NULL, `bookUrl` TEXT NOT NULL DEFAULT '', `chapterIndex` INTEGER NOT NULL, `chapterName` TEXT NOT NULL, `chapterUrl` TEXT NOT NULL DEFAULT '', `chapterPos` INTEGER NOT NULL, `bookText` TEXT NOT NULL, `style` TEXT NOT NULL DEFAULT '', `layoutTitleLength` INTEGER NOT NULL DEFAULT -1, PRIMARY KEY(`time`))",
        "CREATE TABLE IF NOT EXISTS `keyboardAssists` (`type` INTEGER NOT NULL, `key` TEXT NOT NULL, `value` TEXT NOT NULL, `serialNo` INTEGER NOT NULL, PRIMARY KEY(`type`, `key`))",
        "CREATE TABLE IF NOT EXISTS `entries` (`key` TEXT NOT NULL, PRIMARY KEY(`key`))",
        "CREATE TABLE IF NOT EXISTS `lookups` (`key` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`key`))",
        "CREATE TABLE IF NOT EXISTS `collectionItems` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `collectionId` INTEGER NOT NULL, `text` TEXT NOT NULL)",
    };

    private final AutoTaskRuleDao autoTaskRuleDao = new AutoTaskRuleDao(this);
    private final BookDao bookDao = new BookDao(this);
    private final BookSourceDao bookSourceDao = new BookSourceDao(this);
    private final TxtTocRuleDao txtTocRuleDao = new TxtTocRuleDao(this);
    private final BookGroupDaoWrapper bookGroupDao = new BookGroupDaoWrapper(this);
    private final DictRuleDao dictRuleDao = new DictRuleDao(this);
    private final ServerDao serverDao = new ServerDao(this);
    private final ReadRecordDaoImpl readRecordDao = new ReadRecordDaoImpl(this);
    private final HttpTtsStore httpTTSDao = new HttpTtsStore(this);
    private final RssArticleDao rssArticleDao = new RssArticleDao(this);
    private final SignerEngine rssStarDao = new SignerEngine(this);
    private final SessionCache ruleSubDao = new SessionCache(this);
    private final RssSourceDao rssSourceDao = new RssSourceDao(this);
    private final ReplaceRuleDao replaceRuleDao = new ReplaceRuleDao(this);
    private final StateWrapper rssReadRecordDao = new StateWrapper(this);
    private final ChapterDao chapterDao = new ChapterDao(this);
    private final SearchBookDao searchBookDao = new SearchBookDao(this);
    private final CameraZoomController highlightRuleDao = new CameraZoomController(0);
    private final BookmarkDao bookmarkDao = new BookmarkDao(this);
    private final app.sync.SearchKeywordDao searchKeywordDao = new app.sync.SearchKeywordDao(this);
    private final dao.HighlightDao highlightDao = new dao.HighlightDao(this);
    private final dao.KeyboardAssistDao keyboardAssistDao = new dao.KeyboardAssistDao(this);
    private final dao.EntryDao entryDao = new dao.EntryDao(this);
    private final dao.LookupDao lookupDao = new dao.LookupDao(this);
    private final dao.CollectionItemDao collectionItemDao = new dao.CollectionItemDao(this);

    {
        highlightRuleDao.characteristics = this;
        highlightRuleDao.cropRegion = new InsertAdapter(InsertAdapter.HIGHLIGHT_RULE_REPLACE);
        highlightRuleDao.lastRect = new DeleteOrUpdateAdapter(DeleteOrUpdateAdapter.HIGHLIGHT_RULE_UPDATE);
        highlightRuleDao.pendingCompleter = new DeleteOrUpdateAdapter(DeleteOrUpdateAdapter.HIGHLIGHT_RULE_DELETE);
    }

    @Override
    protected RoomOpenDelegate createOpenDelegate() {
        return new RoomOpenDelegate(VERSION, IDENTITY_HASH, IDENTITY_HASH) {
            @Override
            public void createAllTables(SQLiteConnection connection) {
                for (String sql : CREATE_TABLES) {
                    SQLite.execSQL(connection, sql);
                }
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SQLiteConnection connection) {
                for (String table : TABLES) {
                    SQLite.execSQL(connection, "DROP TABLE IF EXISTS `" + table + "`");
                }
            }

            @Override
            public void onCreate(SQLiteConnection connection) {
            }

            @Override
            public void onOpen(SQLiteConnection connection) {
                internalInitInvalidationTracker(connection);
            }

            @Override
            public void onPreMigrate(SQLiteConnection connection) {
            }

            @Override
            public void onPostMigrate(SQLiteConnection connection) {
            }

            @Override
            public ValidationResult onValidateSchema(SQLiteConnection connection) {
                return new ValidationResult(true, null);
            }
        };
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap<>(), new HashMap<>(), TABLES);
    }

    @Override
    public void clearAllTables() {
        performClear(false, TABLES);
    }

    @Override
    public app.sync.SearchKeywordDao getSearchKeywordDao() {
        return searchKeywordDao;
    }

    @Override
    public dao.HighlightDao getHighlightDao() {
        return highlightDao;
    }

    @Override
    public dao.KeyboardAssistDao getKeyboardAssistDao() {
        return keyboardAssistDao;
    }

    @Override
    public dao.EntryDao getEntryDao() {
        return entryDao;
    }

    @Override
    public dao.LookupDao getLookupDao() {
        return lookupDao;
    }

    @Override
    public dao.CollectionItemDao getCollectionItemDao() {
        return collectionItemDao;
    }

    @Override
    public BookmarkDao getBookmarkDao() {
        return bookmarkDao;
    }

    @Override
    public AutoTaskRuleDao getAutoTaskRuleDao() {
        return autoTaskRuleDao;
    }

    @Override
    public BookDao getBookDao() {
        return bookDao;
    }

    @Override
    public BookSourceDao getBookSourceDao() {
        return bookSourceDao;
    }

    @Override
    public TxtTocRuleDao getTxtTocRuleDao() {
        return txtTocRuleDao;
    }

    @Override
    public BookGroupDaoWrapper getBookGroupDao() {
        return bookGroupDao;
    }

    @Override
    public DictRuleDao getDictRuleDao() {
        return dictRuleDao;
    }

    @Override
    public ServerDao getServerDao() {
        return serverDao;
    }

    @Override
    public ReadRecordDaoImpl getReadRecordDao() {
        return readRecordDao;
    }

    @Override
    public HttpTtsStore getHttpTTSDao() {
        return httpTTSDao;
    }

    @Override
    public RssArticleDao getRssArticleDao() {
        return rssArticleDao;
    }

    @Override
    public CameraZoomController getHighlightRuleDao() {
        return highlightRuleDao;
    }

    @Override
    public SignerEngine getRssStarDao() {
        return rssStarDao;
    }

    @Override
    public SessionCache getRuleSubDao() {
        return ruleSubDao;
    }

    @Override
    public RssSourceDao getRssSourceDao() {
        return rssSourceDao;
    }

    @Override
    public ReplaceRuleDao getReplaceRuleDao() {
        return replaceRuleDao;
    }

    @Override
    public StateWrapper getRssReadRecordDao() {
        return rssReadRecordDao;
    }

    @Override
    public ChapterDao getChapterDao() {
        return chapterDao;
    }

    @Override
    public SearchBookDao getSearchBookDao() {
        return searchBookDao;
    }
}
