/*
 * Binds one session id to a transport and runs actions against a ChapterLoader carried in the
 * coroutine context. clientLazy is built from a kind-0 ValueProducer over this session, whose
 * invoke returns transport.j(sessionId). useSession reuses the loader found in the caller's
 * SessionContext when there is one, and otherwise builds a fresh loader from block and the
 * clientLazy value. close() calls close() on that value only when clientLazy.b() is true.
 */
package app.mcp.client;

public final class ClientSession implements SessionProvider {
    public final aq.o_2 block;
    public final kp.k_2 clientLazy;
    public final String sessionId;
    public final v6.b_2 transport;

    public ClientSession(v6.b_2 transport, String sessionId, aq.o_2 block) {
        this.transport = transport;
        this.sessionId = sessionId;
        this.block = block;
        ValueProducer producer = new ValueProducer(this, 0);
        this.clientLazy = new kp.k_2(producer);
    }

    @Override
    public final Object useSession(boolean flag, aq.o_2 action, rp.c continuation) {
        SessionContext context = (SessionContext) continuation.getContext().get(SessionContext.key);
        ChapterLoader current;
        if (context != null) {
            current = context.state;
        } else {
            current = null;
        }
        // Reuse the loader already bound to this coroutine
        if (current != null) {
            return action.invoke(current, continuation);
        }
        v6.a_2 value = (v6.a_2) this.clientLazy.getValue();
        ChapterLoader loader = new ChapterLoader(this.block, value);
        return tq.b0_2.N(new SessionContext(loader), new gn.d_2(action, loader, null, 25), continuation);
    }

    @Override
    public final void close() throws Exception {
        kp.k_2 lazy = this.clientLazy;
        if (lazy.b()) {
            ((v6.a_2) lazy.getValue()).close();
        }
    }
}
