/*
 * Resumes a suspended SessionProtocol.process call: invokeSuspend records the result, sets label's
 * sign bit and calls process again with null, null, false and this object.
 */
package rpc.session;

import continuations.BaseContinuation;

public final class ProcessContinuation extends BaseContinuation {
    public Object result;
    public int label;
    public final SessionProtocol protocol;

    public ProcessContinuation(SessionProtocol protocol, BaseContinuation completion) {
        super(completion);
        this.protocol = protocol;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.protocol.process(null, null, false, this);
    }
}
