/*
 * getKey always returns the single static key that every instance shares, and
 * ClientSession.useSession passes that key to get to find a loader already in place. fold hands
 * the accumulator and this element to operation, while get, minusKey and plus delegate to l0.c.
 */
package app.mcp.client;

import l0.c;

/* Coroutine context element carrying the active ChapterLoader. */
public final class SessionContext implements pp.f_2 {
    public static final mi.b_2 key = new mi.b_2(14);
    public final ChapterLoader state;

    public SessionContext(ChapterLoader state) {
        this.state = state;
    }

    @Override
    public final Object fold(Object obj, aq.o_2 operation) {
        return operation.invoke(obj, this);
    }

    @Override
    public final pp.f_2 get(pp.g_2 contextKey) {
        return c.o(this, contextKey);
    }

    @Override
    public final pp.g_2 getKey() {
        return key;
    }

    @Override
    public final pp.h_2 minusKey(pp.g_2 contextKey) {
        return c.z(this, contextKey);
    }

    @Override
    public final pp.h_2 plus(pp.h_2 context) {
        return c.D(this, context);
    }
}
