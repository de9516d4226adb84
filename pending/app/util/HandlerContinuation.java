/*
 * Saves state across resumptions of BodyWriter.writeContent for one receiver; invokeSuspend keeps
 * the resumed value, sets label's top bit and re-enters writeContent with this.
 */
package app.util;

public final class HandlerContinuation extends rp.c {
    public final xh.r_2 receiver;
    public Object result;
    public int label;
    public ph.f_2 content;
    public ui.j0_2 sink;

    public HandlerContinuation(xh.r_2 receiver, rp.c continuation) {
        super(continuation);
        this.receiver = receiver;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return BodyWriter.writeContent(this.receiver, null, this);
    }
}
