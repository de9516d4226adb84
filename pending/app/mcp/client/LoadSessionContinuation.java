/*
 * Keeps the resumed value for SessionLoader.load. invokeSuspend stores it in result, sets the sign
 * bit of stateFlags, and returns load(this).
 */
package app.mcp.client;

public final class LoadSessionContinuation extends rp.c {
    public Object result;
    public final SessionLoader loader;
    public int stateFlags;

    public LoadSessionContinuation(SessionLoader loader, rp.c completion) {
        super(completion);
        this.loader = loader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateFlags |= Integer.MIN_VALUE;
        return this.loader.load(this);
    }
}
