/*
 * Holds a suspended SessionProtocol.connect call for one peer, with savedPeer and savedState kept
 * across the suspension. invokeSuspend stores the result, sets label's sign bit and re-enters
 * connect with this object.
 */
package rpc.session;

import continuations.BaseContinuation;

import flow.McpPeer;

public final class ConnectContinuation extends BaseContinuation {
    public McpPeer savedPeer;
    public ConnectionState savedState;
    public Object result;
    public int label;
    public final McpPeer peer;

    public ConnectContinuation(McpPeer peer, BaseContinuation completion) {
        super(completion);
        this.peer = peer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return SessionProtocol.connect(this.peer, null, this);
    }
}
