package rpc.session;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import flow.Transport;

import frozen.FrozenHashMap;

import scopes.TaskScope;

import sync.RequestChannel;

public final class ConnectionState {
    public static final AtomicIntegerFieldUpdater CLOSED;
    public static final AtomicReferenceFieldUpdater STATE;
    /**
     * Rejections for reaching this many in-flight handlers report the value.
     */
    public final int limit;
    public final Transport transport;
    public final TaskScope scope;
    public final RequestChannel channel;
    // f and g are looked up by name through CLOSED and STATE
    public volatile int f;
    public volatile Object g;
    public volatile int inFlight$volatile;

    static {
        // The fields must stay volatile, keep their names and keep these exact types. Otherwise
        // newUpdater fails when the class loads.
        CLOSED = AtomicIntegerFieldUpdater.newUpdater(ConnectionState.class, "f");
        STATE = AtomicReferenceFieldUpdater.newUpdater(ConnectionState.class, Object.class, "g");
    }

    public ConnectionState(Transport transport, TaskScope scope, RequestChannel channel, int limit) {
        this.transport = transport;
        this.scope = scope;
        this.channel = channel;
        this.limit = limit;
        this.inFlight$volatile = 0;
        this.f = 0;
        // g starts as the shared empty map. Closing the connection sets it back to that map.
        this.g = FrozenHashMap.EMPTY;
    }
}
