/*
 * Keeps the resumed value and the saved config and entry for SessionDispatcher.dispatch.
 * invokeSuspend stores the value in result, sets the sign bit of stateFlags, and returns
 * dispatch(null, this).
 */
package app.mcp.client;

public final class DispatchContinuation extends rp.c {
    public m6.c0_2 config;
    public PointSign entry;
    public Object result;
    public final SessionDispatcher dispatcher;
    public int stateFlags;

    public DispatchContinuation(SessionDispatcher dispatcher, rp.c completion) {
        super(completion);
        this.dispatcher = dispatcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateFlags |= Integer.MIN_VALUE;
        return this.dispatcher.dispatch(null, this);
    }
}
