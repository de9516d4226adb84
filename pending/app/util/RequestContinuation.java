/*
 * Holds the values BodyWriter.writeRequest keeps across resumptions for one receiver.
 * invokeSuspend stores the resumed value, sets label's top bit and re-enters writeRequest with
 * this object.
 */
package app.util;

public final class RequestContinuation extends rp.c {
    public final xh.r_2 receiver;
    public Object result;
    public int label;
    public ui.s_2 channel;
    public ui.j0_2 sink;
    public Long length;
    public BodyWriter writer;
    public long position;
    public int index;
    public int count;

    public RequestContinuation(xh.r_2 receiver, rp.c continuation) {
        super(continuation);
        this.receiver = receiver;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return BodyWriter.writeRequest(this.receiver, null, this);
    }
}
