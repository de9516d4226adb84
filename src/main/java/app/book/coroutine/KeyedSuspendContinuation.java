/*
 * Resumption frame for KeyedSuspendOwner.runKeyed: it stores the result, sets label's top bit to
 * mark a resumption, and calls runKeyed again with itself.
 */
package app.book.coroutine;

/**
 * KeyedSuspendOwner.runKeyed 的续体
 */
public final class KeyedSuspendContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public int label;
    public Object result;
    public final KeyedSuspendOwner owner;

    public KeyedSuspendContinuation(KeyedSuspendOwner owner, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.runKeyed(null, this);
    }
}
