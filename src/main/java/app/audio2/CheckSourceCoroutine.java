/*
 * Runs one of three suspend blocks chosen by kind, each built through create and started by
 * invoke. Kind 0 takes a (CheckTarget, CheckOutcome) pair, advances the check service's progress
 * notification, writes the result back to the book source table, and reports PASSED, FAILED or
 * NOT_COMPLETED to AutoTaskManager under the task id in timestamp. Kind 1 wraps a SourceCheckBlock
 * for the service and task id in a flow. Kind 2 resets and rebinds a SessionModel's coordinator to
 * a new key, but only while timestamp still equals the session's cachedPoint counter, and returns
 * whether it acted.
 */
package app.audio2;

import com.shp.novelassistant.R;

import io.legado.app.data.entities.BookSource;
import io.legado.app.data.entities.BookSourcePart;
import io.legado.app.service.CheckSourceService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;

import androidx.room.util.DBUtil;
import data.AppDb;
import app.session.SessionModel;
import app.sync.BookSourceDao;
import app.sync.CachedPoint;
import vk.Coordinator;
import app.sync.BookSourceUpdateCallable;
import app.lambda.AutoTaskManager;
import app.tasks.CheckResult;
import app.tasks.CheckState;
import app.tasks.SourceCheckBlock;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.flow.FlowKt;

/**
 * 按 kind 区分的挂起块：
 * 0 写回单个书源的校验结果并更新进度；1 创建校验流；2 在计数一致时更新会话的当前键
 */
public final class CheckSourceCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Fixed by whichever constructor ran and never changed afterwards. Every switch in create,
     * invoke and invokeSuspend branches on it.
     */
    public final int kind;
    /**
     * Holds a CheckSourceService for kinds 0 and 1. For kind 2 it holds the new session key as a
     * String, which invokeSuspend casts back.
     */
    public final Object service;
    /**
     * For kind 0 this is the task id compared with AutoTaskManager.currentTaskId. For kind 2 it is
     * the value compared with the session's cachedPoint counter.
     */
    public final long timestamp;
    /**
     * The lambda argument: the result pair for kind 0 and the scope value for kind 1. For kind 2
     * the constructor fills it with the SessionModel.
     */
    public Object input;

    /**
     * Only the parameter order tells this kind-0 constructor apart from the kind-1 one that
     * follows.
     */
    public CheckSourceCoroutine(CheckSourceService checkSourceService, long j, Continuation continuation) {
        super(2, continuation);
        kind = 0;
        service = checkSourceService;
        timestamp = j;
    }

    public CheckSourceCoroutine(Continuation continuation, CheckSourceService checkSourceService, long j) {
        super(2, continuation);
        kind = 1;
        service = checkSourceService;
        timestamp = j;
    }

    /**
     * Kind 2 receives its SessionModel up front, since create later discards the argument it is
     * given.
     */
    public CheckSourceCoroutine(SessionModel lifecycle, long j, String path, Continuation continuation) {
        super(2, continuation);
        kind = 2;
        this.input = lifecycle;
        this.timestamp = j;
        this.service = path;
    }

    /**
     * Copies kind, timestamp and service into a fresh instance. Kinds 0 and 1 keep obj as their
     * input, while kind 2 ignores obj and reuses this instance's session.
     */
    @Override
    public Continuation create(Object obj, Continuation continuation) {
        int i = kind;
        long j = timestamp;
        Object obj2 = service;
        switch (i) {
            case 0:
                CheckSourceCoroutine checkSourceCoroutine = new CheckSourceCoroutine((CheckSourceService) obj2, j, continuation);
                checkSourceCoroutine.input = obj;
                return checkSourceCoroutine;
            case 1:
                CheckSourceCoroutine checkSourceCoroutine2 = new CheckSourceCoroutine(continuation, (CheckSourceService) obj2, j);
                checkSourceCoroutine2.input = obj;
                return checkSourceCoroutine2;
            default:
                return new CheckSourceCoroutine((SessionModel) input, timestamp, (String) obj2, continuation);
        }
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        int i = kind;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                ((CheckSourceCoroutine) create((Pair) obj, (Continuation) obj2)).invokeSuspend(unit);
                return unit;
            case 1:
                return ((CheckSourceCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(unit);
            default:
                return ((CheckSourceCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unit);
        }
    }

    @Override
    public Object invokeSuspend(Object obj) {
        int i = kind;
        String string = null;
        Object obj3 = null;
        boolean z = false;
        switch  (i) {
            case 0:
                Object[] objArr = new Object[3];
                Pair listPair = (Pair) input;
                // Rethrows at once if the block was resumed with a failure, before any progress or
                // database write happens.
                ResultKt.throwOnFailure(obj);
                CheckTarget checkTarget = (CheckTarget) listPair.getFirst();
                CheckOutcome checkOutcome = (CheckOutcome) listPair.getSecond();
                BookSourcePart bookSourcePart = checkTarget.selected;
                BookSource bookSource = checkTarget.original;
                BookSource bookSource2 = checkTarget.source;
                CheckSourceService checkSourceService = (CheckSourceService) service;
                // The count is raised before formatting, so the first finished source reads as 1
                // of totalCount rather than 0.
                checkSourceService.checkedCount++;
                objArr[0] = bookSource2.getBookSourceName();
                int i2 = checkSourceService.checkedCount;
                objArr[1] = new Integer(i2);
                int i3 = checkSourceService.totalCount;
                objArr[2] = new Integer(i3);
                String string2 = checkSourceService.getString(R.string.progress_show, objArr);
                // The getClass() calls in this block act as null checks: they throw
                // NullPointerException if the value is null.
                string2.getClass();
                checkSourceService.notificationContent = string2;
                checkSourceService.updateNotification();
                BookSourceDao database = AppDb.get().getBookSourceDao();
                String bookSourceUrl = bookSource2.getBookSourceUrl();
                String bookSourceGroup = bookSource2.getBookSourceGroup();
                String bookSourceComment = bookSource2.getBookSourceComment();
                long respondTime = bookSource2.getRespondTime();
                long lastUpdateTime = bookSourcePart.getLastUpdateTime();
                String bookSourceGroup2 = bookSource.getBookSourceGroup();
                String bookSourceComment2 = bookSource.getBookSourceComment();
                long respondTime2 = bookSource.getRespondTime();
                BookSourceDao bookSourceDao = (BookSourceDao) database;
                // The callable gets the checked source's new group, comment and respond time for
                // its URL, the selected part's lastUpdateTime, and the original source's group,
                // comment and respond time. If the update touches 0 rows, the source is treated as
                // changed or deleted.
                if (((Integer) DBUtil.performBlocking(bookSourceDao.db, false, true, new BookSourceUpdateCallable(bookSourceGroup, bookSourceComment, respondTime, bookSourceUrl, lastUpdateTime, bookSourceGroup2, bookSourceComment2, respondTime2))).intValue() == 0) {
                    AutoTaskManager autoTaskManager = AutoTaskManager.INSTANCE;
                    long j = timestamp;
                    String bookSourceUrl2 = bookSource2.getBookSourceUrl();
                    // Messages change only while currentTaskId still equals this block's
                    // timestamp. This keeps a result from an older check run from touching a newer
                    // run's messages.
                    synchronized (autoTaskManager) {
                        bookSourceUrl2.getClass();
                        Long l = AutoTaskManager.currentTaskId;
                        if (l != null && l.longValue() == j) {
                            HashMap hashMap = AutoTaskManager.messages;
                            String previous = (String) hashMap.get(bookSourceUrl2);
                            // The note is appended only to a message that already exists. For
                            // example, a stored "slow  " is trimmed to "slow" and then gets the
                            // space-led not-written-back suffix.
                            if (previous != null) {
                                hashMap.put(bookSourceUrl2,
                                        StringsKt.trimEnd(previous, new char[]{' '}).concat(" 校验结果未写回：书源已变更或删除"));
                            }
                        }
                    }
                    // The NOT_COMPLETED result is recorded through updateResult, which sits
                    // outside the task-id check above.
                    autoTaskManager.updateResult(timestamp, bookSource2.getBookSourceUrl(), new CheckResult(CheckState.NOT_COMPLETED, "校验结果未写回：书源已变更或删除"));
                } else {
                    AutoTaskManager autoTaskManager2 = AutoTaskManager.INSTANCE;
                    long j2 = timestamp;
                    String bookSourceUrl3 = bookSource2.getBookSourceUrl();
                    String str2 = checkOutcome.message;
                    synchronized (autoTaskManager2) {
                        bookSourceUrl3.getClass();
                        str2.getClass();
                        Long l2 = AutoTaskManager.currentTaskId;
                        // The outcome message is stored only for the current task. The same text
                        // is then reused as the detail for a failure.
                        if (l2 != null && l2.longValue() == j2) {
                            autoTaskManager2.putMessage(bookSourceUrl3, str2);
                        }
                    }
                    boolean z2 = checkOutcome.succeeded;
                    CheckState checkState = z2 ? CheckState.PASSED : CheckState.FAILED;
                    if (z2) {
                        // A passed check records an empty detail, so earlier error text does not
                        // carry over into the result.
                        str2 = "";
                    } else {
                        String invalidGroupNames = bookSource2.getInvalidGroupNames();
                        String bookSourceComment3 = bookSource2.getBookSourceComment();
                        if (bookSourceComment3 != null) {
                            // Scans the comment line by line, matching case-sensitively, and keeps
                            // the first line that starts with "// Error: ". If no line matches,
                            // string stays null and becomes "" below.
                            java.util.Iterator lines = StringsKt.lineSequence(bookSourceComment3).iterator();
                            while (true) {
                                if (!lines.hasNext()) {
                                    break;
                                }
                                Object next = lines.next();
                                if (StringsKt.startsWith((String) next, "// Error: ", false)) {
                                    obj3 = next;
                                    break;
                                }
                            }
                            string = (String) obj3;
                        }
                        if (string == null) {
                            string = "";
                        }
                        // The order of these parts, invalid groups then the comment error line
                        // then the outcome message, is the order they appear in the joined detail.
                        Iterable parts = CollectionsKt.listOf(new String[]{invalidGroupNames, string, checkOutcome.message});
                        // Empty parts are dropped, and toMutableSet keeps the first-seen order.
                        // For example, "A", "", "A" gives "A", and "A", "// Error: B", "C" gives
                        // "A | // Error: B | C".
                        ArrayList arrayList = new ArrayList();
                        for (Object part : parts) {
                            if (((String) part).length() > 0) {
                                arrayList.add(part);
                            }
                        }
                        // 去重后以 " | " 连接
                        str2 = CollectionsKt.joinToString(CollectionsKt.toList(CollectionsKt.toMutableSet(arrayList)), " | ", "", "", -1, "...", null);
                    }
                    AutoTaskManager.INSTANCE.updateResult(timestamp, bookSource2.getBookSourceUrl(), new CheckResult(checkState, str2));
                }
                return Unit.INSTANCE;
            case 1:
                Object obj6 = input;
                ResultKt.throwOnFailure(obj);
                // The flow is cold, so the SourceCheckBlock does no work until something collects
                // the returned flow.
                SourceCheckBlock block = new SourceCheckBlock(obj6, null, (CheckSourceService) service, timestamp);
                return FlowKt.flow(block);
            default:
                ResultKt.throwOnFailure(obj);
                SessionModel lifecycle = (SessionModel) input;
                CachedPoint cachedPoint = lifecycle.cachedPoint;
                long j3 = timestamp;
                String str4 = (String) service;
                cachedPoint.getClass();
                // The counter check and every session update happen under cachedPoint.lock, so a
                // newer request cannot slip in between them.
                synchronized (cachedPoint.lock) {
                    // A timestamp that no longer equals the counter leaves the session untouched,
                    // and the block returns false.
                    if (j3 == ((AtomicLong) cachedPoint.counter).get()) {
                        String previousKey = lifecycle.key;
                        Coordinator coordinator = lifecycle.coordinator;
                        // Resets whenever the key is unchanged or the new key is non-empty. For
                        // example, previous "a" and new "" skips the reset, so key stays "a";
                        // previous "" and new "" still resets.
                        if (Objects.equals(previousKey, str4) || str4.length() > 0) {
                            coordinator.reset();
                            coordinator.state.setValue(null);
                            lifecycle.sessionId = j3;
                            lifecycle.items.setValue(CollectionsKt.emptyList());
                            str4.getClass();
                            lifecycle.key = str4;
                            lifecycle.changed = true;
                        }
                        // Binds using the session's current sessionId and key. After a skipped
                        // reset it therefore rebinds the previous key, and an empty key is never
                        // bound.
                        if (((CharSequence) lifecycle.key).length() != 0) {
                            coordinator.bind(lifecycle.sessionId, lifecycle.key);
                        }
                        z = true;
                    }
                }
                // Returns true whenever the counter matched, even if the key condition skipped the
                // reset.
                return Boolean.valueOf(z);
        }
    }
}
