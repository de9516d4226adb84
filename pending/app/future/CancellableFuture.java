/*
 * A future that counts as cancelled exactly when its stored value is a CancellationMarker.
 */
package app.future;

/**
 * 以取消标记判断是否已取消的可观察任务
 */
public final class CancellableFuture<V> extends TxtTocRuleAdapter<V> implements ObservableFuture<V> {
    @Override
    public final boolean isCancelled() {
        return value instanceof CancellationMarker;
    }
}
