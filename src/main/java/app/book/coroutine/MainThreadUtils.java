/*
 * Caches the main Looper and its thread when the class loads, and offers a main-thread check plus
 * helpers that run a callback inline or dispatch it elsewhere. createMainHandler builds an
 * asynchronous Handler on the main looper: directly on API 28 and above, through the
 * three-argument constructor by reflection below that, and as a plain Handler if that constructor
 * is missing. postToMain runs the action inline on the main thread and otherwise posts it through
 * the handler in mainHandlerLazy. launchOnMain works the other way round: from the main thread it
 * launches the action in scope on Dispatchers.IO, and from any other thread it runs it inline.
 */
package app.book.coroutine;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import app.async.DispatchRunnable;
import app.lazy.IdSupplier;
import app.rss.CallbackSuspendLambda;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public abstract class MainThreadUtils {

    public static final Looper mainLooper;
    public static final Thread mainThread;
    public static final Lazy mainHandlerLazy;

    public static final Handler createMainHandler() {
        try {
            Handler async;
            // Handler.createAsync exists from API 28; messages from an asynchronous handler are
            // not held back by sync barriers.
            if (Build.VERSION.SDK_INT >= 28) {
                async = Handler.createAsync(mainLooper);
                async.getClass();
                return async;
            }
            try {
                // Before API 28, the (Looper, Callback, boolean) constructor is called with async
                // set to true. A missing constructor falls back to a synchronous Handler, and any
                // other reflection error is caught below.
                Object newInstance = Handler.class.getDeclaredConstructor(
                        Looper.class, Handler.Callback.class, boolean.class)
                        .newInstance(mainLooper, null, Boolean.TRUE);
                newInstance.getClass();
                async = (Handler) newInstance;
            } catch (NoSuchMethodException e) {
                async = new Handler(mainLooper);
            }
            return async;
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so this line only satisfies the compiler. Checked
            // reflection exceptions escape unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    public static final boolean isOnMainThread() {
        // Compares by reference against the thread captured at class load.
        return mainThread == Thread.currentThread();
    }

    public static final void launchOnMain(CoroutineScope scope, Function0 action) {
        if (isOnMainThread()) {
            CoroutineDispatcher dispatcher = Dispatchers.getDefault();
            // The action is wrapped in a suspend lambda and launched with default start, so it
            // runs later on an IO thread rather than on the caller's thread.
            BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new CallbackSuspendLambda(action, null, 1));
        } else {
            action.invoke();
        }
    }

    public static final void postToMain(Function0 action) {
        if (isOnMainThread()) {
            action.invoke();
        } else {
            ((Handler) mainHandlerLazy.getValue()).post(new DispatchRunnable(action, 28));
        }
    }

    // 原样重新抛出受检异常，不做包装
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and checks nothing at runtime. The RuntimeException return type
        // lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }

    static {
        // Looper.getMainLooper works from any thread, so this initializer can run on whichever
        // thread first touches the class.
        Looper mainLooper2 = Looper.getMainLooper();
        mainLooper2.getClass();
        mainLooper = mainLooper2;
        Thread it = mainLooper2.getThread();
        it.getClass();
        mainThread = it;
        mainHandlerLazy = LazyKt.lazy(new IdSupplier(19));
    }
}
