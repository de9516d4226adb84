package app.future;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/** 可注册监听器的 Future */
public interface ObservableFuture<V> extends Future<V> {
    /**
     * Registers a listener to be {@linkplain Executor#execute(Runnable) run} by the given executor.
     */
    void addListener(Runnable listener, Executor executor);
}
