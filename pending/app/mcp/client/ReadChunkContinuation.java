/*
 * Keeps chunk, factory and timeout across suspension for SessionLoader.readChunk. invokeSuspend
 * stores the resumed value in result, sets the sign bit of stateFlags, and returns readChunk(0L,
 * null, this).
 */
package app.mcp.client;

public final class ReadChunkContinuation extends rp.c {
    public bq.w_2 chunk;
    public aq.a_2 factory;
    public Object result;
    public final SessionLoader loader;
    public int stateFlags;
    public long timeout;

    public ReadChunkContinuation(SessionLoader loader, rp.c completion) {
        super(completion);
        this.loader = loader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateFlags |= Integer.MIN_VALUE;
        return this.loader.readChunk(0L, null, this);
    }
}
