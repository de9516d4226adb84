package app.source;

import activity.SourceChangeNotifier;

import app.book.coroutine.ToastUtils;
import app.book.coroutine.UrlUtils;

import app.config.SourceConfigCleaner;

import app.database.AppDb;

import app.importing.SourceImportTask;

import app.permission.PermissionHelper;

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

import lp.q_2;

import app.task.t_2;

public abstract class SourceManager {

    public static final kp.k_2 adultHosts;

    /**
     * A null URL throws before any delete; the single URL goes through the list path, which also
     * notifies.
     */
    public static void deleteBySourceUrl(String str) {
        str.getClass();
        deleteByUrls(de.b_2.x(str));
    }

    /**
     * 0 deletes a book source, 1 an RSS source; any other type is ignored.
     */
    public static void dispatchDelete(int i, String str) {
        str.getClass();
        if (i != 0) {
            if (i != 1) {
                return;
            }
            deleteRssSource(str);
            // The RSS path notifies here, since deleteRssSource does not.
            SourceChangeNotifier.notifyChanged();
            return;
        }
        deleteBySourceUrl(str);
    }

    /**
     * Compares the last two host labels against the lazily loaded set, e.g. "a.b.com" checks
     * "b.com".
     */
    public static boolean isAdultSourceUrl(String str) {
        kp.k_2 lazyValue = adultHosts;
        // An empty set or null URL is never treated as adult.
        if (((Set) lazyValue.getValue()).isEmpty() || str == null) {
            return false;
        }
        String host = UrlUtils.getHost(str);
        if (host == null) {
            return false;
        }
        try {
            List parts = kq.p_2.U0(host, new String[]{"//", "."}, 0, 6);
            // A host of two labels or fewer, like "b.com", is never matched.
            if (parts.size() <= 2) {
                return false;
            }
            String string = ((java.lang.CharSequence) parts.get(parts.size() - 2)).toString() + "." + ((java.lang.CharSequence) lp.o_2.w0(parts)).toString();
            return ((Set) lazyValue.getValue()).contains(string);
        } catch (java.lang.Throwable th) {
            return false;
        }
    }

    static {
        HostSetInitializer initializer = new HostSetInitializer(25);
        adultHosts = new kp.k_2(initializer);
    }

    public static void deleteByUrls(java.util.List list) {
        // An empty list returns before any transaction or change notification.
        if (list.isEmpty()) {
            return;
        }
        List uniqueList = lp.o_2.L0(lp.o_2.P0(list));
        // Rows are deleted first, then their config is removed, then listeners are told.
        AppDb.get().runInTransaction(new SourceListTransaction(uniqueList, 2));
        SourceConfigCleaner.remove(uniqueList);
        SourceChangeNotifier.notifyChanged();
    }

    /**
     * Clears cached entries for this URL, then rows in three tables keyed by it.
     */
    public static void deleteRssSource(String str) {
        app.script.AppUtils.clearCacheByPrefix(RssSource.class, str);
        la.d_2.q0((t_2) AppDb.get().rssSourceDao().db, false, true, new UrlStatement(str, 21));
        la.d_2.q0((t_2) AppDb.get().rssEntryDao().db, false, true, new UrlStatement(str, 12));
        la.d_2.q0((t_2) AppDb.get().rssRecordDao().db, false, true, new UrlStatement(str, 3));
    }

    public static void deleteSources(List list) {
        ArrayList urls = new ArrayList(q_2.a0(list, 10));
        for (Object bookSource : list) {
            urls.add(((BookSource) bookSource).getBookSourceUrl());
        }
        deleteByUrls(urls);
    }

    /**
     * Sources whose URL is in the adult set are rejected with a toast; the rest are inserted.
     */
    public static void importBookSources(BookSource... bookSourceArr) {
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
        List list = (List) linkedHashMap.get(Boolean.TRUE);
        if (list != null) {
            for (BookSource bookSource2 : (List<BookSource>) list) {
                ToastUtils.showToast(c2.d_2.d(), bookSource2.getBookSourceName() + "是18+网址,禁止导入.", 0);
            }
        }
        List list2 = (List) linkedHashMap.get(Boolean.FALSE);
        if (list2 != null) {
            ((BookSourceDao) AppDb.get().bookSourceDao()).insert((BookSource[]) Arrays.copyOf((BookSource[]) list2.toArray(new BookSource[0]), list2.size()));
        }
        // The import task is launched even when nothing was inserted, including for an empty
        // array.
        yq.d_2 dispatcher = pj.c.j;
        PermissionHelper.launch(null, null, null, null, null, new SourceImportTask(2, null, 16), 31);
    }

    /**
     * Same split as importBookSources, but no follow-up task is launched.
     */
    public static void importRssSources(RssSource... rssSourceArr) {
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
                ToastUtils.showToast(c2.d_2.d(), rssSource2.getSourceName() + "是18+网址,禁止导入.", 0);
            }
        }
        List list2 = (List) linkedHashMap.get(Boolean.FALSE);
        if (list2 != null) {
            RssSourceDao rssSourceDao = AppDb.get().rssSourceDao();
            rssSourceDao.saveRssSources((RssSource[]) Arrays.copyOf((RssSource[]) list2.toArray(new RssSource[0]), list2.size()));
        }
    }

    // Renumbers custom orders from zero when they leave the +/-99999 range or the order check query returns true
    public static void reorderCustomOrders() {
        int maxOrder = ((BookSourceDao) AppDb.get().bookSourceDao()).maxCustomOrder();
        int i = 0;
        if (maxOrder <= 99999 && ((BookSourceDao) AppDb.get().bookSourceDao()).minCustomOrder() >= -99999
                && !(Boolean) la.d_2.q0(((BookSourceDao) AppDb.get().bookSourceDao()).db, true, false, new OrderCheckQuery(1))) {
            return;
        }
        // Renumbered 0, 1, 2 in the order the query returns, then written back in one update.
        List<BookSourcePart> list = (List) la.d_2.q0(((BookSourceDao) AppDb.get().bookSourceDao()).db, true, false, new PartsQuery(19));
        for (BookSourcePart bookSourcePart : list) {
            int i2 = i + 1;
            // A negative index can only come from int overflow; this branch ends in an exception.
            if (i < 0) {
                lp.p_2.Z();
                throw null;
            }

            bookSourcePart.setCustomOrder(i);
            i = i2;
        }
        ((BookSourceDao) AppDb.get().bookSourceDao()).update(list);
    }

    /**
     * The transaction finishes before listeners are notified.
     */
    public static void replaceSources(java.util.List list) {
        AppDb.get().runInTransaction(new SourceListTransaction(list, 1));
        SourceChangeNotifier.notifyChanged();
    }

    /**
     * 0 targets book sources and 1 RSS sources; other types do nothing and nothing is notified.
     */
    public static void setSourceFlag(int i, String str) {
        str.getClass();
        if (i != 0) {
            if (i != 1) {
                return;
            }
            la.d_2.q0((t_2) AppDb.get().rssSourceDao().db, false, true, new UrlStatement(str, 20));
            return;
        }
        la.d_2.q0(((BookSourceDao) AppDb.get().bookSourceDao()).db, false, true, new FlagStatement(0, str, false));
    }
}
