/*
 * Static entry points for importing, deleting, reordering and flagging book and RSS sources in the
 * app database. Imports split the given sources with isAdultSourceUrl, showing a toast per
 * rejected source and saving the rest. Book source deletes funnel through deleteByUrls, which
 * removes duplicates, runs one transaction, cleans per-source config and notifies listeners; RSS
 * deletes clear a cache and run three blocking statements.
 */
package app.source;

import activity.SourceChangeNotifier;

import app.book.coroutine.ToastUtils;
import app.book.coroutine.UrlUtils;

import app.config.SourceConfigCleaner;

import data.AppDb;

import app.importing.SourceImportTask;

import permission.PermissionHelper;

import app.reader2.HostSetInitializer;

import app.sync.BookSourceDao;
import app.sync.FlagStatement;
import app.sync.OrderCheckQuery;
import app.sync.PartsQuery;
import app.sync.RssSourceDao;
import app.sync.UrlStatement;

import app.transaction.SourceListTransaction;

import io.legado.app.data.entities.BookSource;
import io.legado.app.data.entities.BookSourcePart;
import io.legado.app.data.entities.RssSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;


public abstract class SourceManager {

    /**
     * Built on first access by HostSetInitializer; while the set is empty every URL counts as not
     * adult.
     */
    public static final Lazy adultHosts;

    public static void deleteBySourceUrl(String str) {
        str.getClass();
        deleteByUrls(CollectionsKt.listOf(str));
    }

    public static void dispatchDelete(int i, String str) {
        // getClass() throws NullPointerException for a null URL; kinds other than 0 and 1 return
        // without touching anything, and kind 0 needs no notice here because deleteByUrls sends
        // one.
        str.getClass();
        if (i != 0) {
            if (i != 1) {
                return;
            }
            deleteRssSource(str);
            SourceChangeNotifier.notifyChanged();
            return;
        }
        deleteBySourceUrl(str);
    }

    public static boolean isAdultSourceUrl(String str) {
        Lazy lazyValue = adultHosts;
        if (((Set) lazyValue.getValue()).isEmpty() || str == null) {
            return false;
        }
        String host = UrlUtils.getHost(str);
        if (host == null) {
            return false;
        }
        try {
            // Example: host "a.b.c" splits into [a, b, c] and "b.c" is looked up in the set;
            // splitting also breaks at "//".
            List parts = StringsKt.split(host, new String[]{"//", "."}, false, 0);
            // A host of fewer than two labels is never matched.
            if (parts.size() < 2) {
                return false;
            }
            String string = ((java.lang.CharSequence) parts.get(parts.size() - 2)).toString() + "." + ((java.lang.CharSequence) CollectionsKt.last(parts)).toString();
            return ((Set) lazyValue.getValue()).contains(string);
        } catch (java.lang.Throwable th) {
            return false;
        }
    }

    static {
        HostSetInitializer initializer = new HostSetInitializer(25);
        adultHosts = LazyKt.lazy(initializer);
    }

    public static void deleteByUrls(java.util.List list) {
        if (list.isEmpty()) {
            return;
        }
        // Duplicates are dropped while first-seen order is kept, so [x, y, x] becomes [x, y] and
        // each URL is handled once.
        List uniqueList = CollectionsKt.toList(CollectionsKt.toMutableSet(list));
        // The rows go in one transaction; config cleanup and the change notice follow only after
        // it returns.
        AppDb.get().runInTransaction(new SourceListTransaction(uniqueList, 2));
        SourceConfigCleaner.remove(uniqueList);
        SourceChangeNotifier.notifyChanged();
    }

    public static void deleteRssSource(String str) {
        // The cache for the URL prefix is cleared first, then three separate blocking writes, each
        // in its own transaction, go through the RSS source DAO, the RSS article DAO and the
        // database.
        app.script.AppUtils.clearCacheByPrefix(RssSource.class, str);
        DBUtil.performBlocking((RoomDatabase) AppDb.get().getRssSourceDao().source, false, true, new UrlStatement(str, 21));
        DBUtil.performBlocking(AppDb.get().getRssArticleDao().db, false, true, new UrlStatement(str, 12));
        DBUtil.performBlocking(AppDb.get(), false, true, new UrlStatement(str, 3));
    }

    public static void deleteSources(List list) {
        // Collects each source's URL in input order and deletes them all through one deleteByUrls
        // call.
        ArrayList urls = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (Object bookSource : list) {
            urls.add(((BookSource) bookSource).getBookSourceUrl());
        }
        deleteByUrls(urls);
    }

    public static void importBookSources(BookSource... bookSourceArr) {
        // Sources are grouped under the Boolean result of isAdultSourceUrl, keeping input order
        // within each group.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        for (BookSource bookSource : bookSourceArr) {
            Boolean isAdult = isAdultSourceUrl(bookSource.getBookSourceUrl());
            Object arrayList = linkedHashMap.get(isAdult);
            if (arrayList == null) {
                arrayList = new ArrayList();
                linkedHashMap.put(isAdult, arrayList);
            }
            ((List) arrayList).add(bookSource);
        }
        // Each source in the TRUE group gets a short toast naming it and is not inserted.
        List list = (List) linkedHashMap.get(Boolean.TRUE);
        if (list != null) {
            for (BookSource bookSource2 : (List<BookSource>) list) {
                ToastUtils.showToast(splitties.init.AppCtxKt.getAppCtx(), bookSource2.getBookSourceName() + "是18+网址,禁止导入.", 0);
            }
        }
        List list2 = (List) linkedHashMap.get(Boolean.FALSE);
        if (list2 != null) {
            ((BookSourceDao) AppDb.get().getBookSourceDao()).insert((BookSource[]) Arrays.copyOf((BookSource[]) list2.toArray(new BookSource[0]), list2.size()));
        }
        kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getIO();
        // The follow-up task is launched on every call, even when nothing was inserted.
        PermissionHelper.launch(null, null, null, null, null, new SourceImportTask(2, null, 16), 31);
    }

    public static void importRssSources(RssSource... rssSourceArr) {
        // Same split as importBookSources; non-adult RSS sources are saved in one call and no
        // follow-up task is launched.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        for (RssSource rssSource : rssSourceArr) {
            Boolean isAdult = isAdultSourceUrl(rssSource.getSourceUrl());
            Object arrayList = linkedHashMap.get(isAdult);
            if (arrayList == null) {
                arrayList = new ArrayList();
                linkedHashMap.put(isAdult, arrayList);
            }
            ((List) arrayList).add(rssSource);
        }
        List list = (List) linkedHashMap.get(Boolean.TRUE);
        if (list != null) {
            for (RssSource rssSource2 : (List<RssSource>) list) {
                ToastUtils.showToast(splitties.init.AppCtxKt.getAppCtx(), rssSource2.getSourceName() + "是18+网址,禁止导入.", 0);
            }
        }
        List list2 = (List) linkedHashMap.get(Boolean.FALSE);
        if (list2 != null) {
            RssSourceDao rssSourceDao = AppDb.get().getRssSourceDao();
            rssSourceDao.saveRssSources((RssSource[]) Arrays.copyOf((RssSource[]) list2.toArray(new RssSource[0]), list2.size()));
        }
    }

    // Renumbers custom orders from zero when they leave the +/-99999 range or the order check query returns true
    public static void reorderCustomOrders() {
        int maxOrder = ((BookSourceDao) AppDb.get().getBookSourceDao()).maxCustomOrder();
        int i = 0;
        if (maxOrder <= 99999 && ((BookSourceDao) AppDb.get().getBookSourceDao()).minCustomOrder() >= -99999
                && !(Boolean) DBUtil.performBlocking(((BookSourceDao) AppDb.get().getBookSourceDao()).db, true, false, new OrderCheckQuery(1))) {
            return;
        }
        // Parts get 0, 1, 2 and so on in the order PartsQuery returns them, so orders 7, 100000,
        // -3 become 0, 1, 2, and all of them are written back in one update call after the loop.
        List<BookSourcePart> list = (List) DBUtil.performBlocking(((BookSourceDao) AppDb.get().getBookSourceDao()).db, true, false, new PartsQuery(19));
        for (BookSourcePart bookSourcePart : list) {
            int i2 = i + 1;
            // The counter turns negative only after wrapping past Integer.MAX_VALUE items, which
            // throwIndexOverflow reports as an error.
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }

            bookSourcePart.setCustomOrder(i);
            i = i2;
        }
        ((BookSourceDao) AppDb.get().getBookSourceDao()).update(list);
    }

    public static void replaceSources(java.util.List list) {
        // Unlike deleteByUrls, the list is used as given, with no duplicate removal and no empty
        // check, and the notice is sent after the transaction.
        AppDb.get().runInTransaction(new SourceListTransaction(list, 1));
        SourceChangeNotifier.notifyChanged();
    }

    public static void setSourceFlag(int i, String str) {
        // Null URLs fail at getClass(); kind 0 runs FlagStatement with false on the book source
        // database, kind 1 runs an RSS URL statement, and neither sends a change notice.
        str.getClass();
        if (i != 0) {
            if (i != 1) {
                return;
            }
            DBUtil.performBlocking((RoomDatabase) AppDb.get().getRssSourceDao().source, false, true, new UrlStatement(str, 20));
            return;
        }
        DBUtil.performBlocking(((BookSourceDao) AppDb.get().getBookSourceDao()).db, false, true, new FlagStatement(0, str, false));
    }
}
