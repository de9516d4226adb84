/*
 * Keeps the resumed value and the saved error and value for SessionDispatcher.handleError.
 * invokeSuspend stores the value in result and sets the sign bit of stateFlags2, not stateFlags,
 * before returning handleError(null, null, this).
 */
package app.mcp.client;

public final class ErrorHandlingContinuation extends rp.c {
    public Throwable error;
    public Object result;
    public final SessionDispatcher dispatcher;
    public int stateFlags;
    public int stateFlags2;
    public Object value;

    public ErrorHandlingContinuation(SessionDispatcher dispatcher, rp.c completion) {
        super(completion);
        this.dispatcher = dispatcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateFlags2 |= Integer.MIN_VALUE;
        return this.dispatcher.handleError(null, null, this);
    }
}
