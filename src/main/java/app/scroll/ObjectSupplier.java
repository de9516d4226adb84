/*
 * Builds a new FastScroller2 helper on each invoke call: kind 0 returns a TaskRunner of kind 0 for
 * the owner, and any other kind returns a kind-0 RecyclerTouchListener for it.
 */
package app.scroll;

import kotlin.jvm.functions.Function0;

public final class ObjectSupplier implements Function0 {
    public final int kind;
    public final FastScroller2 owner;

    public ObjectSupplier(FastScroller2 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        FastScroller2 owner = this.owner;
        switch (kind) {
            case 0:
                return new TaskRunner(owner, 0);
            default:
                return new RecyclerTouchListener(owner, 0);
        }
    }
}
