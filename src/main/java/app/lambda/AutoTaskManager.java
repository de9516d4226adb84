package app.lambda;

import app.tasks.CheckResult;
import io.legado.app.data.entities.BookSource;
import io.legado.app.data.entities.RssSource;
import java.util.HashMap;
import java.util.HashSet;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

/**
 * The one debug channel of sources and auto tasks. One listener holds it at a time (a second
 * one is refused, "busy"); log lines for the source being debugged (messageTarget) go to that
 * listener. Also keeps the messages and results of the running source check (currentTaskId).
 * State changes lock on INSTANCE.
 */
public final class AutoTaskManager {
    public static final AutoTaskManager INSTANCE = new AutoTaskManager();

    /** Id (start time) of the source check whose messages and results are kept; null = none. */
    public static Long currentTaskId;
    /** Source url -> last message of the running check. */
    public static final HashMap messages = new HashMap();
    /** Source url -> result of the running check. */
    public static final HashMap results = new HashMap();
    /** Id of the current debug run; a run whose id is no longer current reports nothing. */
    public static volatile long currentId;
    /** Key of the source being debugged: only its lines reach the listener. */
    public static String messageTarget;

    /** The listener holding the channel, or null. */
    private static DebugLogListener current;
    /** The run started by startDebug/processRssSource, cancelled when the channel is released. */
    private static Job debugJob;
    /** Keys whose run was stopped before it ended. */
    private static final HashSet<Object> cancelled = new HashSet<>();

    private AutoTaskManager() {
    }

    /** The listener holding the channel, or null. */
    public Object getCurrent() {
        synchronized (INSTANCE) {
            return current;
        }
    }

    /** Stores the check message of a source. */
    public void putMessage(String sourceUrl, String msg) {
        synchronized (INSTANCE) {
            messages.put(sourceUrl, msg);
        }
    }

    /** Records a check result, only for the check that is current (taskId). */
    public void updateResult(long taskId, String sourceUrl, CheckResult result) {
        synchronized (INSTANCE) {
            Long id = currentTaskId;
            if (id != null && id == taskId) {
                results.put(sourceUrl, result);
            }
        }
    }

    /**
     * Takes the channel for listener and the source key; false (busy) when another listener
     * holds it. Taking it again with the same listener starts a new run id.
     */
    public static boolean startDebug(DebugLogListener listener, String key) {
        synchronized (INSTANCE) {
            if (current != null && current != listener) {
                return false;
            }
            current = listener;
            messageTarget = key;
            currentId++;
            if (key != null) {
                cancelled.remove(key);
            }
            return true;
        }
    }

    /** Same as startDebug(listener, key). */
    public static boolean attach(DebugLogListener listener, String key) {
        return startDebug(listener, key);
    }

    /** Takes the channel for listener before its source is known; false when busy. */
    public static boolean tryAcquire(DebugLogListener listener) {
        return startDebug(listener, null);
    }

    /**
     * Releases the channel if listener holds it: its run is cancelled and its key marked
     * cancelled. Does nothing for another listener.
     */
    public static void stopDebug(DebugLogListener listener) {
        Job job;
        synchronized (INSTANCE) {
            if (current == null || current != listener) {
                return;
            }
            job = debugJob;
            if (job != null && job.isActive() && messageTarget != null) {
                cancelled.add(messageTarget);
            }
            debugJob = null;
            current = null;
            messageTarget = null;
            currentId++;
        }
        if (job != null) {
            job.cancel(null);
        }
    }

    /** Same as stopDebug(listener). */
    public static void detach(DebugLogListener listener) {
        stopDebug(listener);
    }

    /** Same as stopDebug(listener). */
    public static void release(DebugLogListener listener) {
        stopDebug(listener);
    }

    /**
     * Debugs bookSource in scope for the listener that holds the channel: its main js (with key
     * bound) or else its address is run, each step logged; ends with 1000, or -1 on failure.
     */
    public static Job startDebug(CoroutineScope scope, BookSource bookSource, String key) {
        String main = bookSource.getMainJs();
        String script = main != null && !main.trim().isEmpty() ? main : bookSource.getBookSourceUrl();
        return launchRun(scope, bookSource.getKey(), script, bookSource.getJsLib(), null, key);
    }

    /** Debugs an RSS source: its address is fetched and logged. Returns when the run is started. */
    public Object processRssSource(CoroutineScope scope, RssSource rssSource, Continuation continuation) {
        launchRun(scope, rssSource.getKey(), rssSource.getSourceUrl(), null, null, null);
        return Unit.INSTANCE;
    }

    /** Debugs an RSS source in scope for the listener that holds the channel: its address is fetched and logged. */
    public static Job startDebug(CoroutineScope scope, RssSource rssSource) {
        return startDebug(scope, rssSource, null);
    }

    /** Same as startDebug(scope, rssSource), with key bound for an address that is a script. */
    public static Job startDebug(CoroutineScope scope, RssSource rssSource, String key) {
        return launchRun(scope, rssSource.getKey(), rssSource.getSourceUrl(), null, null, key);
    }

    private static Job launchRun(CoroutineScope scope, String target, String script, String jsLib,
                                 String header, String key) {
        long id;
        synchronized (INSTANCE) {
            messageTarget = target;
            cancelled.remove(target);
            id = ++currentId;
        }
        Job job = BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                new DebugRun(target, id, script, jsLib, header, key, null));
        synchronized (INSTANCE) {
            if (currentId == id) {
                debugJob = job;
            }
        }
        return job;
    }

    /** A line of source sourceUrl, state 1. */
    public static void log(String sourceUrl, String msg) {
        showMessage(INSTANCE, sourceUrl, msg, false, 1, 0);
    }

    /** Same as showMessage. */
    public static void addTask(AutoTaskManager manager, String sourceUrl, String msg, boolean isHtml,
                               int state, int defaults) {
        showMessage(manager, sourceUrl, msg, isHtml, state, defaults);
    }

    /**
     * Sends msg to the listener when sourceUrl is the source being debugged. defaults marks the
     * arguments left to their default: bit 4 isHtml (false), bit 32 state (1). An html message
     * is sent without its tags.
     */
    public static void showMessage(AutoTaskManager manager, String sourceUrl, String msg, boolean isHtml,
                                   int state, int defaults) {
        if ((defaults & 4) != 0) {
            isHtml = false;
        }
        if ((defaults & 32) != 0) {
            state = 1;
        }
        DebugLogListener listener;
        synchronized (INSTANCE) {
            listener = current;
            if (listener == null || sourceUrl == null || !sourceUrl.equals(messageTarget)) {
                return;
            }
        }
        String text = isHtml ? msg.replaceAll("<[^>]*>", "") : msg;
        // Called outside the lock: the listener may post to another thread
        listener.log(state, text);
    }

    /** True while a listener debugs the source with this key. */
    public static boolean isActive(Object item) {
        synchronized (INSTANCE) {
            return current != null && item != null && item.equals(messageTarget);
        }
    }

    /** True when the run of this key was stopped before it ended. */
    public static boolean isCancelled(Object item) {
        synchronized (INSTANCE) {
            return cancelled.contains(item);
        }
    }

    /** Runs one debug script or address on the IO pool and reports it to the channel. */
    static final class DebugRun extends SuspendLambda implements Function2<Object, Object, Object> {
        final String target;
        final long id;
        final String script;
        final String jsLib;
        final String header;
        final String key;

        DebugRun(String target, long id, String script, String jsLib, String header, String key,
                 Continuation continuation) {
            super(2, continuation);
            this.target = target;
            this.id = id;
            this.script = script;
            this.jsLib = jsLib;
            this.header = header;
            this.key = key;
        }

        @Override
        public Continuation create(Object value, Continuation continuation) {
            return new DebugRun(target, id, script, jsLib, header, key, continuation);
        }

        @Override
        public Object invoke(Object scope, Object continuation) {
            return ((DebugRun) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public Object invokeSuspend(Object result) {
            ResultKt.throwOnFailure(result);
            DebugLogListener out = (state, msg) -> {
                // Lines of a run that is no longer the current one are dropped
                if (currentId == id) {
                    showMessage(INSTANCE, target, msg, false, state, 0);
                }
            };
            try {
                if (script == null || script.trim().isEmpty()) {
                    out.log(-1, "没有可执行的脚本或地址");
                    return Unit.INSTANCE;
                }
                String value;
                if (AutoTaskRuleUtils.isUrl(script)) {
                    value = AutoTaskRuleUtils.fetch(script.trim(), header, out, getContext());
                } else {
                    value = AutoTaskRuleUtils.evalJs(script, jsLib, key, out, getContext());
                }
                out.log(1000, "︽调试完成: " + AutoTaskRuleUtils.shorten(value));
            } catch (java.util.concurrent.CancellationException e) {
                throw e;
            } catch (Exception e) {
                String msg = e.getLocalizedMessage();
                out.log(-1, "调试出错: " + (msg != null ? msg : e.toString()));
            }
            return Unit.INSTANCE;
        }
    }
}
