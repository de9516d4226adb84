package app.audio2;

import com.shp.novelassistant.R;

import io.legado.app.data.entities.BookSource;
import io.legado.app.data.entities.BookSourcePart;
import io.legado.app.service.CheckSourceService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;

import vk.Coordinator;
import app.database.AppContainer;
import app.session.SessionModel;
import app.sync.BookSourceDao;
import app.sync.BookSourceStore;
import app.sync.BookSourceUpdateCallable;
import app.sync.CachedPoint;
import app.sync.SuspendFlowStep;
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

/**
 * 按 kind 区分的挂起块：
 * 0 写回单个书源的校验结果并更新进度；1 创建校验流；2 在计数一致时更新会话的当前键
 * (kinds 0 and 1 are built under the same name in src/main/java; kind 2 is left here)
 */
public final class CheckSourceCoroutine extends SuspendLambda implements Function2 {
    /**
     * kind selects the branch in create, invoke and invokeSuspend. service holds a
     * CheckSourceService for kinds 0 and 1, and the new key String for kind 2.
     */
    public final int kind;
    public final Object service;
    public final long timestamp;
    public Object input;

    /**
     * Kind 2. input is the session, timestamp is the expected counter value and path is the new
     * key.
     */
    public CheckSourceCoroutine(SessionModel lifecycle, long j, String path, Continuation continuation) {
        super(2, continuation);
        kind = 2;
        this.input = lifecycle;
        this.timestamp = j;
        this.service = path;
    }

    @Override
    public Continuation create(Object obj, Continuation continuation) {
        int i = kind;
        long j = timestamp;
        Object obj2 = service;
        // Kind 2 keeps this instance's session as input and ignores obj.
        return new CheckSourceCoroutine((SessionModel) input, timestamp, (String) obj2, continuation);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        int i = kind;
        Unit unit = Unit.INSTANCE;
        return ((CheckSourceCoroutine) create((tq.z_2) obj, (Continuation) obj2)).invokeSuspend(unit);
    }

    @Override
    public Object invokeSuspend(Object obj) {
        int i = kind;
        String string = null;
        Object obj3 = null;
        boolean z = false;
        switch  (i) {
            default:
                ResultKt.throwOnFailure(obj);
                SessionModel lifecycle = (SessionModel) input;
                CachedPoint cachedPoint = lifecycle.cachedPoint;
                long j3 = timestamp;
                String str4 = (String) service;
                cachedPoint.getClass();
                // The session changes only under the lock and only if counter still equals
                // timestamp. A stale timestamp leaves the session untouched and returns false.
                synchronized (cachedPoint.lock) {
                    if (j3 == ((AtomicLong) cachedPoint.counter).get()) {
                        String previousKey = lifecycle.key;
                        Coordinator coordinator = lifecycle.coordinator;
                        // An empty new key never replaces a different existing key. An equal or
                        // non-empty key resets the coordinator, clears items and adopts timestamp
                        // as sessionId.
                        if (Objects.equals(previousKey, str4) || str4.length() > 0) {
                            coordinator.reset();
                            coordinator.state.update(null);
                            lifecycle.sessionId = j3;
                            lifecycle.items.k(lp.x_2.c);
                            str4.getClass();
                            lifecycle.key = str4;
                            lifecycle.changed = true;
                        }
                        // Binding happens whenever the resulting key is non-empty, even if no
                        // reset took place.
                        if (((CharSequence) lifecycle.key).length() != 0) {
                            coordinator.bind(lifecycle.sessionId, lifecycle.key);
                        }
                        z = true;
                    }
                }
                return Boolean.valueOf(z);
        }
    }
}
