/*
 * Saves state across resumptions of BodyWriter.writeSource, including a saved receiver and
 * channel. invokeSuspend keeps the resumed value, sets label's top bit and re-enters writeSource
 * with this.
 */
package app.util;

public final class SourceContinuation extends rp.c {
    public final xh.r_2 receiver;
    public Object result;
    public int label;
    public ui.s_2 channel;
    public xh.r_2 savedReceiver;

    public SourceContinuation(xh.r_2 receiver, rp.c continuation) {
        super(continuation);
        this.receiver = receiver;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return BodyWriter.writeSource(this.receiver, null, this);
    }
}
