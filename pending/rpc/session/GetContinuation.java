/*
 * Holds a suspended SessionProtocol.handleNotification call, with notification kept across the
 * suspension. invokeSuspend records the resumed result, sets label's sign bit and calls
 * handleNotification again with null and this object.
 */
package rpc.session;

import continuations.BaseContinuation;

import types.NotificationMessage;

public final class GetContinuation extends BaseContinuation {
    public NotificationMessage notification;
    public Object result;
    public int label;
    public final SessionProtocol protocol;

    public GetContinuation(SessionProtocol protocol, BaseContinuation completion) {
        super(completion);
        this.protocol = protocol;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.protocol.handleNotification(null, this);
    }
}
