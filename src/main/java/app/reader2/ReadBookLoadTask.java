/*
 * Coroutine body that receives a review summary for one load request and, if that request is still
 * current, caches the summary and hands it to the activity. invoke builds a fresh task carrying
 * the result and runs it. invokeSuspend clears the activity's pending key, then stops unless the
 * request id is current, a book and a JS source are loaded, and the key rebuilt from them still
 * equals this task's key. A null result only records the key in loadingKey and logs it.
 */
package app.reader2;

import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookSource;
import io.legado.app.model.analyzeRule.ReviewRuleParser;
import io.legado.app.ui.book.read.ReadBookActivity;
import kotlin.jvm.functions.Function3;
import kotlin.ResultKt;
import kotlin.Unit;
import app.lambda.ReadBookController;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.internal.Intrinsics;
import app.log.AppLog;
import java.util.Map;

public final class ReadBookLoadTask extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public ReviewRuleParser.SummaryResult summary;
    public final ReadBookActivity activity;
    public final String key;
    public final long requestId;
    public final int index;

    public ReadBookLoadTask(int index, long requestId, ReadBookActivity readBookActivity, String key, Continuation continuation) {
        super(3, continuation);
        this.activity = readBookActivity;
        this.key = key;
        this.requestId = requestId;
        this.index = index;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object scope, Object result, Object continuation) {
        ReviewRuleParser.SummaryResult summaryResult = (ReviewRuleParser.SummaryResult) result;
        long requestId = this.requestId;
        // Each call makes a new instance, so one run's summary field is never shared with another
        // run.
        ReadBookLoadTask readBookLoadTask = new ReadBookLoadTask(this.index, requestId, this.activity, this.key, (Continuation) continuation);
        readBookLoadTask.summary = summaryResult;
        return readBookLoadTask.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ReviewRuleParser.SummaryResult summaryResult = this.summary;
        ResultKt.throwOnFailure(obj);
        ReadBookActivity readBookActivity = this.activity;
        // The pending key is cleared only if it still equals this task's key, so a newer request's
        // pending key stays. This happens even when the task is stale.
        if (Intrinsics.areEqual(readBookActivity.pendingKey, this.key)) {
            readBookActivity.pendingKey = null;
        }
        // Results of an older request are dropped; for example, a task with requestId 4 returns
        // once currentRequestId has moved to 5.
        if (this.requestId != this.activity.currentRequestId) {
            return Unit.INSTANCE;
        }
        Book book = ReadBookController.book;
        if (book == null) {
            return Unit.INSTANCE;
        }
        BookSource bookSource = ReadBookController.bookSource;
        if (bookSource == null) {
            return Unit.INSTANCE;
        }
        if (!bookSource.isJsSource()) {
            return Unit.INSTANCE;
        }
        String mainJs = bookSource.getMainJs();
        // A null main script hashes as 0, so the key can still be rebuilt and compared.
        int mainJsHash = mainJs != null ? mainJs.hashCode() : 0;
        int sourceVersion = ReadBookController.sourceVersion;
        // Skip results whose source changed since the request was made
        if (!ReadBookActivity.buildKey(book, bookSource, mainJsHash, sourceVersion).equals(this.key)) {
            return Unit.INSTANCE;
        }
        ReadBookActivity readBookActivity2 = this.activity;
        if (summaryResult == null) {
            readBookActivity2.loadingKey = this.key;
            AppLog.put("No review summary: " + this.key);
            return Unit.INSTANCE;
        }
        Map syncMap = readBookActivity2.contentCache;
        String cacheKey = this.key;
        // The put is done while holding the map's own monitor, so other code that synchronizes on
        // contentCache sees it complete.
        synchronized (syncMap) {
            readBookActivity2.contentCache.put(cacheKey, summaryResult);
        }
        // This runs after the cache write, so the entry is already stored when putSummary is
        // called.
        this.activity.putSummary(this.key, this.index, summaryResult);
        return Unit.INSTANCE;
    }
}
