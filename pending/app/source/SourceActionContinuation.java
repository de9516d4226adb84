package app.source;

import app.database.AppDb;
import app.sync.BookSourceDao;
import app.sync.CustomOrderStatement;

import io.legado.app.data.entities.BookSource;
import io.legado.app.data.entities.BookSourcePart;

import kp.v_2;

import q.c0_2;

/**
 * Action 0 clears the source's cache entry, 1 deletes the source by URL, and any other value moves
 * it to the front of the custom order.
 */
public final class SourceActionContinuation extends rp.i_2 implements aq.o_2 {

    public final int action;

    public final BookSourcePart part;

    @Override
    public final pp.c create(Object obj, pp.c continuation) {
        // The copy keeps this action so it runs the same branch.
        switch (this.action) {
            case 0:
                return new SourceActionContinuation(this.part, continuation, 0);
            case 1:
                return new SourceActionContinuation(this.part, continuation, 1);
            default:
                return new SourceActionContinuation(this.part, continuation, 2);
        }
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object obj, java.lang.Object obj2) {
        int i = this.action;
        v_2 unit = v_2.a;
        switch (i) {
            // Only action 0 passes its result through, which is whatever results() removed; the
            // others return the unit value.
            case 0:
                return ((SourceActionContinuation) create((tq.z_2) obj, (pp.c) obj2)).invokeSuspend(unit);
            case 1:
                ((SourceActionContinuation) create((tq.z_2) obj, (pp.c) obj2)).invokeSuspend(unit);
                return unit;
            default:
                ((SourceActionContinuation) create((tq.z_2) obj, (pp.c) obj2)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final java.lang.Object invokeSuspend(Object obj) {
        int i = this.action;
        v_2 unit = v_2.a;
        BookSourcePart bookSourcePart = this.part;
        switch (i) {
            case 0:
                kp.a_2.e(obj);
                kp.k_2 lazyCache = SourceCacheHelper.lazyCache;
                BookSource bookSource = bookSourcePart.getBookSource();
                // Throws NullPointerException here when the part has no book source.
                bookSource.getClass();
                String key = SourceCacheHelper.getKey(bookSource);
                // The entry is dropped from both the cache manager and the results map under the
                // same key.
                SourceCacheHelper.cacheManager().delete(key);
                return SourceCacheHelper.results().remove(key);
            case 1:
                kp.a_2.e(obj);
                kp.k_2 adultHosts = SourceManager.adultHosts;
                SourceManager.deleteBySourceUrl(bookSourcePart.getBookSourceUrl());
                return unit;
            default:
                // One below the current minimum, so this source sorts before every other one.
                bookSourcePart.setCustomOrder(((BookSourceDao) c0_2.j(obj)).minCustomOrder() - 1);
                BookSourceDao dao = (BookSourceDao) AppDb.get().bookSourceDao();
                dao.getClass();
                String bookSourceUrl = bookSourcePart.getBookSourceUrl();
                // Read back after setting, so the statement writes the new order.
                int customOrder = bookSourcePart.getCustomOrder();
                la.d_2.q0(dao.db, false, true, new CustomOrderStatement(customOrder, bookSourceUrl, 2));
                return unit;
        }
    }

    public SourceActionContinuation(BookSourcePart bookSourcePart, pp.c continuation, int i) {
        super(2, continuation);
        this.action = i;
        this.part = bookSourcePart;
    }
}
