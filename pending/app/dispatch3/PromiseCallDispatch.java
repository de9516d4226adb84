/*
 * Wraps one captured object as a serializable JavaScript callable. Each call hands that object,
 * followed by the call's context, scope, Scriptable and arguments, to NativePromise.n for index 0
 * or NativePromise.A otherwise.
 */
package app.dispatch3;

import java.io.Serializable;

import org.htmlunit.corejs.javascript.Context;
import org.htmlunit.corejs.javascript.NativePromise;
import org.htmlunit.corejs.javascript.Scriptable;
import org.htmlunit.corejs.javascript.SerializableCallable;
import org.htmlunit.corejs.javascript.VarScope;

public final class PromiseCallDispatch implements SerializableCallable, Serializable {
    public final int index;
    public final Object value;

    public PromiseCallDispatch(Object value, int index) {
        this.index = index;
        this.value = value;
    }

    @Override
    public final Object call(Context qc, VarScope scope, Scriptable source, Object[] args) {
        switch (
        this.index) {
            // Any index other than 0, negatives included, takes the default branch.
            case 0: return NativePromise.n(this.value, qc, scope, source, args);
            default: return NativePromise.A(this.value, qc, scope, source, args);
        }
    }
}
