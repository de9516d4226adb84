/*
 * Holds the saved state of a suspended PointSign.read call: three int slots, a byte array, a
 * channel, the last result and a label. On resume it stores the result and calls read again with
 * itself, so read can continue from the saved state.
 */
package net.jalvovia.cio;

import channel.ByteChannel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReadContinuation extends ContinuationImpl {
    public int I$0;
    public int I$1;
    public int I$2;
    public byte[] L$0;
    public ByteChannel L$1;
    public Object result;
    public int label;

    public ReadContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit marks the label for read before it is re-entered; any lower bits
        // already in the label stay as they were.
        this.label |= Integer.MIN_VALUE;
        return PointSign.read((ByteChannel) null, 0, this);
    }
}
