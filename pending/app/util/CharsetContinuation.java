/*
 * Keeps the value it is resumed with in result, sets the sign bit of label, then calls d0_2.a
 * again with itself as the last argument and returns that call's result.
 */
package app.util;

import java.io.EOFException;
import java.nio.charset.Charset;

public final class CharsetContinuation extends rp.c {
    public Object result;
    public Charset charset;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) throws EOFException {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return d0_2.a(null, null, this);
    }

    public CharsetContinuation(pp.c completion) {
        super(completion);
    }
}
