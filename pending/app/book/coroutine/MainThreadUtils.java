package app.book.coroutine;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import app.async.DispatchRunnable;
import app.lazy.IdSupplier;
import app.rss.CallbackSuspendLambda;

public abstract class MainThreadUtils {

    public static final Looper mainLooper;
    public static final Thread mainThread;
    public static final kp.k_2 mainHandlerLazy;

    /**
     * Async handlers are not held back by sync barriers, so their posts are not delayed behind
     * view traversals.
     */
    public static final Handler createMainHandler() {
        try {
            Handler async;
            // API 28 and up has a public factory. Older versions reach the hidden constructor by
            // reflection.
            if (Build.VERSION.SDK_INT >= 28) {
                async = Handler.createAsync(mainLooper);
                async.getClass();
                return async;
            }
            try {
                Object newInstance = Handler.class.getDeclaredConstructor(
                        Looper.class, Handler.Callback.class, boolean.class)
                        .newInstance(mainLooper, null, Boolean.TRUE);
                newInstance.getClass();
                async = (Handler) newInstance;
            } catch (NoSuchMethodException e) {
                // Without that constructor a plain synchronous handler is used.
                async = new Handler(mainLooper);
            }
            return async;
        } catch (Throwable thrown) {
            // Other failures are rethrown unchanged, not wrapped.
            throw sneakyThrow(thrown);
        }
    }

    public static final boolean isOnMainThread() {
        // This is an identity comparison with the thread taken from the main looper at class load.
        return mainThread == Thread.currentThread();
    }

    public static final void launchOnMain(tq.z_2 scope, aq.a_2 action) {
        if (isOnMainThread()) {
            ar.e_2 dispatcher = tq.l0_2.a;
            tq.b0_2.B(scope, ar.d_2.d, null, new CallbackSuspendLambda(action, null, 1), 2);
        } else {
            action.invoke();
        }
    }

    public static final void postToMain(aq.a_2 action) {
        if (isOnMainThread()) {
            // On the main thread the action runs inline, before postToMain returns.
            action.invoke();
        } else {
            ((Handler) mainHandlerLazy.getValue()).post(new DispatchRunnable(action, 28));
        }
    }

    // 原样重新抛出受检异常，不做包装
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        Looper mainLooper2 = Looper.getMainLooper();
        mainLooper2.getClass();
        mainLooper = mainLooper2;
        Thread it = mainLooper2.getThread();
        it.getClass();
        mainThread = it;
        mainHandlerLazy = new kp.k_2(new IdSupplier(19));
    }
}
