package io.legado.app.data;

import androidx.room.RoomDatabase;
import app.sync.AutoTaskRuleDao;
import app.sync.BookDao;
import app.sync.BookGroupDaoWrapper;
import app.sync.BookSourceDao;
import app.sync.CameraZoomController;
import app.sync.ChapterDao;
import app.sync.DictRuleDao;
import app.sync.HttpTtsStore;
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

/**
 * The app's database; reached through data.AppDb.get().
 */
public abstract class AppDatabase extends RoomDatabase {
    public static final String DATABASE_NAME = "novelassistant.db";

    public abstract AutoTaskRuleDao getAutoTaskRuleDao();

    public abstract BookDao getBookDao();

    public abstract BookSourceDao getBookSourceDao();

    public abstract TxtTocRuleDao getTxtTocRuleDao();

    public abstract BookGroupDaoWrapper getBookGroupDao();

    public abstract DictRuleDao getDictRuleDao();

    public abstract ServerDao getServerDao();

    public abstract ReadRecordDaoImpl getReadRecordDao();

    public abstract HttpTtsStore getHttpTTSDao();

    public abstract RssArticleDao getRssArticleDao();

    public abstract CameraZoomController getHighlightRuleDao();

    public abstract SignerEngine getRssStarDao();

    public abstract SessionCache getRuleSubDao();

    public abstract RssSourceDao getRssSourceDao();

    public abstract ReplaceRuleDao getReplaceRuleDao();

    public abstract StateWrapper getRssReadRecordDao();

    public abstract ChapterDao getChapterDao();

    public abstract SearchBookDao getSearchBookDao();

    public abstract app.sync.BookmarkDao getBookmarkDao();

    public abstract app.sync.SearchKeywordDao getSearchKeywordDao();

    public abstract dao.HighlightDao getHighlightDao();

    public abstract dao.KeyboardAssistDao getKeyboardAssistDao();

    public abstract dao.EntryDao getEntryDao();

    public abstract dao.LookupDao getLookupDao();

    public abstract dao.CollectionItemDao getCollectionItemDao();
}
