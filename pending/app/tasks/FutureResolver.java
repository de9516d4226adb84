/*
 * Links an ObservableFuture to a completer, choosing by kind: kind 0 hands both to
 * FuturePropagation.propagate with false, and any other kind adds a kind-1 DispatchRunnable as a
 * source listener that passes null to the completer.
 */
package app.tasks;

import h1.FutureHandler;

import app.support.ViewDragCallback;

import app.future.ObservableFuture;

public final class FutureResolver implements FutureHandler {
    public final ObservableFuture source;
    public final int kind;

    public FutureResolver(ObservableFuture source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object attachCompleter(androidx.concurrent.futures.b_2 completer) {
        int kind = this.kind;
        ObservableFuture source = this.source;
        switch (kind) {
            case 0:
                FuturePropagation.propagate(false, source, completer, ViewDragCallback.getSharedDefault());
                return "nonCancellationPropagating[" + source + "]";
            default:
                source.addListener(new DispatchRunnable(completer, 1), ViewDragCallback.getSharedDefault());
                return "transformVoidFuture [" + source + "]";
        }
    }
}
