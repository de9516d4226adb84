/*
 * Returns a value picked by the int variant fixed at construction, and works it out again on each
 * invoke() call rather than caching it. Most variants from 9 to 26 give a constant message string,
 * and some of them first read a static field of another class. A few variants build or fetch an
 * object, and a variant with no case here ends in an IllegalStateException.
 */
package app.lambda;



import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;


/**
 * Each variant yields its own value on demand. Variants 9 to 26 mostly return log message text.
 * The app's variants (0, 1, 4 to 8, 28 and the default, PlayerProvider's data source factory) are
 * in the built half of this class.
 */
public final class LazyValueSupplier implements aq.a_2 {
    /**
     * Selects the branch of invoke(). It never changes after construction, so one instance always
     * yields the same kind of value.
     */
    public final int variant;

    public LazyValueSupplier(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 2:
                // Builds a new object, calls its c() once, and returns that same instance, so
                // every call yields a fresh one.
                ff.d_2 videoManager = new tj.g_2();
                videoManager.c();
                return videoManager;
            case 3:
                return pi.a_2.b();
            case 9:
                // Reading this static field makes the JVM initialize its class, if it has not done
                // so yet, before the text is returned; variants 10 and 22 to 26 do the same.
                AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = po.n_2.e;
                return "Notifying listeners on feature update";
            case 10:
                vf.a_2 logger = po.q_2.a;
                return "ContentNegotiation is already installed. MCP requires json(McpJson) for correct JSON-RPC serialization (explicitNulls = false, encodeDefaults = true). Ensure your ContentNegotiation configuration includes json(McpJson).";
            case 11:
                return "Handling list resources request";
            case 12:
                throw null;
            case 13:
                return "Subscribing to resources";
            case 14:
                return "Failed to subscribe to resources: Server does not support resources capability";
            case 15:
                return "Handling list resource templates request";
            case 16:
                return "Unsubscribing from resources";
            case 17:
                return "Failed to unsubscribe from resources: Server does not support resources capability";
            case 18:
                return "Removing closed session from active sessions list";
            case 19:
                return "Handling list prompts request";
            case 20:
                return "Server session connecting to transport";
            case 21:
                return "Server session successfully connected to transport";
            case 22:
                AtomicReferenceFieldUpdater atomicReferenceFieldUpdater2 = po.j0_2.w;
                return "Server connection closing";
            case 23:
                AtomicReferenceFieldUpdater atomicReferenceFieldUpdater3 = po.j0_2.w;
                return "Server capability assertion failed: logging not supported";
            case 24:
                AtomicReferenceFieldUpdater atomicReferenceFieldUpdater4 = po.j0_2.w;
                // Unlike its neighbours, this variant returns a static field of another class
                // instead of a string literal.
                return kp.v_2.a;
            case 25:
                AtomicReferenceFieldUpdater atomicReferenceFieldUpdater5 = po.j0_2.w;
                return "Server capability assertion failed: sampling not supported";
            case 26:
                AtomicReferenceFieldUpdater atomicReferenceFieldUpdater6 = po.j0_2.w;
                return "Handling initialization request from client";
            case 27:
                return he.b_2.d0().toString();
        }
        // Reached by any variant without a case, such as 0, 4 or 28; the message carries the
        // number so it shows which one was asked for.
        throw new IllegalStateException("LazyValueSupplier variant " + this.variant);
    }
}
