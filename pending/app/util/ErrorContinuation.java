/*
 * Saves state between resumptions of m0.e_2.T; invokeSuspend stores the resumed value, sets
 * label's top bit and calls back in with this.
 */
package app.util;

public final class ErrorContinuation extends rp.c {
    public vh.c call;
    public Throwable cause;
    public Object result;
    public int label;

    public ErrorContinuation(pp.c continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return m0.e_2.T(null, null, this);
    }
}
