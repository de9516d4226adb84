/*
 * Coroutine body that performs one of three actions on a BookSourcePart, picked by action: 0
 * clears the cached entry for the part's book source, 1 deletes the book source by its URL through
 * SourceManager, and any other value moves the part below the lowest stored custom order. invoke
 * builds a fresh copy through create and runs invokeSuspend on it with Unit, so each run starts
 * from a new object.
 */
package app.source;

import data.AppDb;
import app.sync.BookSourceDao;
import app.sync.CustomOrderStatement;

import io.legado.app.data.entities.BookSource;
import io.legado.app.data.entities.BookSourcePart;

import kotlin.Unit;

import kotlin.ResultKt;
import kotlin.Lazy;
import androidx.room.util.DBUtil;

public final class SourceActionContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final int action;

    public final BookSourcePart part;

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // Each copy keeps the same part and action code; the scope argument is not stored.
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
        Unit unit = Unit.INSTANCE;
        // Only action 0 passes back what invokeSuspend returned (the removed results entry); the
        // other actions discard it and return Unit.
        switch (i) {
            case 0:
                return ((SourceActionContinuation) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(unit);
            case 1:
                ((SourceActionContinuation) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(unit);
                return unit;
            default:
                ((SourceActionContinuation) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final java.lang.Object invokeSuspend(Object obj) {
        int i = this.action;
        Unit unit = Unit.INSTANCE;
        BookSourcePart bookSourcePart = this.part;
        switch (i) {
            case 0:
                ResultKt.throwOnFailure(obj);
                Lazy lazyCache = SourceCacheHelper.lazyCache;
                BookSource bookSource = bookSourcePart.getBookSource();
                bookSource.getClass();
                // One key drives both steps: the cache manager entry is deleted and the same key
                // is removed from the results map, whose previous value is returned.
                String key = SourceCacheHelper.getKey(bookSource);
                SourceCacheHelper.cacheManager().delete(key);
                return SourceCacheHelper.results().remove(key);
            case 1:
                ResultKt.throwOnFailure(obj);
                Lazy adultHosts = SourceManager.adultHosts;
                SourceManager.deleteBySourceUrl(bookSourcePart.getBookSourceUrl());
                return unit;
            default:
                // Example: if the smallest stored custom order is -4, the part gets -5; the value
                // is then read back from the part for the write below.
                bookSourcePart.setCustomOrder(((BookSourceDao) AppDb.get().getBookSourceDao()).minCustomOrder() - 1);
                BookSourceDao dao = (BookSourceDao) AppDb.get().getBookSourceDao();
                dao.getClass();
                String bookSourceUrl = bookSourcePart.getBookSourceUrl();
                int customOrder = bookSourcePart.getCustomOrder();
                // Runs the update as a blocking write inside a transaction, using the part's new
                // order and its URL.
                DBUtil.performBlocking(dao.db, false, true, new CustomOrderStatement(customOrder, bookSourceUrl, 2));
                return unit;
        }
    }

    public SourceActionContinuation(BookSourcePart bookSourcePart, kotlin.coroutines.Continuation continuation, int i) {
        super(2, continuation);
        this.action = i;
        this.part = bookSourcePart;
    }
}
