/*
 * Stores the resumed value, sets label's sign bit, then calls m0.e_2.u0 with three nulls and
 * itself.
 */
package app.util;

public final class ResumeContinuation extends rp.c {
    public ResumeContinuation(pp.c completion) {
        super(completion);
    }

    public Object result;
    public int label;

    @Override public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return m0.e_2.u0(null, null, null, this);
    }
}
