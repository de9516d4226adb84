/*
 * Keeps the resumed value and the saved entry and flag for SessionDispatcher.closePending.
 * invokeSuspend stores the value in result, sets the sign bit of stateFlags, and returns
 * closePending(false, this).
 */
package app.mcp.client;

public final class ClosePendingContinuation extends rp.c {
    public boolean flag;
    public PointSign entry;
    public Object result;
    public final SessionDispatcher dispatcher;
    public int stateFlags;

    public ClosePendingContinuation(SessionDispatcher dispatcher, rp.c completion) {
        super(completion);
        this.dispatcher = dispatcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateFlags |= Integer.MIN_VALUE;
        return this.dispatcher.closePending(false, this);
    }
}
