/*
 * Wraps another load callback and shuts down a thread pool after forwarding either outcome. Both
 * paths hand the failure or the loaded metadata to the delegate first. Shutdown follows, so the
 * pool stops taking new work once the single result has been delivered.
 */
package app.support3;

import app.util.DiskCache;

import java.util.concurrent.ThreadPoolExecutor;

import loading.LoadCallback;

public final class ExecutorShutdownCallback extends LoadCallback {
    public final LoadCallback delegate;
    public final ThreadPoolExecutor executor;

    public ExecutorShutdownCallback(LoadCallback delegate, ThreadPoolExecutor executor) {
        this.delegate = delegate;
        this.executor = executor;
    }

    @Override
    public final void onFailed(Throwable error) {
        ThreadPoolExecutor pool = this.executor;

        try {
            this.delegate.onFailed(error);
        } finally {
            pool.shutdown();
        }
    }

    @Override
    public final void onLoaded(DiskCache metadata) {
        ThreadPoolExecutor pool = this.executor;

        try {
            this.delegate.onLoaded(metadata);
        } finally {
            pool.shutdown();
        }
    }
}
