/*
 * Holds the shared state of one connection: its transport, the coroutine scope its work runs in, a
 * semaphore, and the in-flight limit quoted when a request is rejected. The int f and the map in g
 * are reached atomically through the static updaters CLOSED and STATE. Connection teardown swaps g
 * to an empty map.
 */
package rpc.session;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import io.modelcontextprotocol.kotlin.sdk.shared.Transport;

import kotlinx.collections.immutable.ExtensionsKt;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.sync.Semaphore;

public final class ConnectionState {
    public static final AtomicIntegerFieldUpdater CLOSED;
    public static final AtomicReferenceFieldUpdater STATE;
    public final int limit;
    public final Transport transport;
    public final CoroutineScope scope;
    public final Semaphore channel;
    // f and g are looked up by name through CLOSED and STATE
    public volatile int f;
    public volatile Object g;
    public volatile int inFlight$volatile;

    static {
        CLOSED = AtomicIntegerFieldUpdater.newUpdater(ConnectionState.class, "f");
        STATE = AtomicReferenceFieldUpdater.newUpdater(ConnectionState.class, Object.class, "g");
    }

    public ConnectionState(Transport transport, CoroutineScope scope, Semaphore channel, int limit) {
        this.transport = transport;
        this.scope = scope;
        this.channel = channel;
        this.limit = limit;
        this.inFlight$volatile = 0;
        this.f = 0;
        // g starts as an empty persistent map, and f and inFlight$volatile start at 0.
        this.g = ExtensionsKt.persistentHashMapOf();
    }
}
