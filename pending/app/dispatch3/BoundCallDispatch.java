/*
 * Acts as a serializable JavaScript callable that carries three captured values (a VarScope, a
 * Callable and an arbitrary object). On each call it passes them, ahead of the call's own
 * arguments, to one of two NativePromise static methods picked by index.
 */
package app.dispatch3;

import java.io.Serializable;

import org.htmlunit.corejs.javascript.Callable;
import org.htmlunit.corejs.javascript.Context;
import org.htmlunit.corejs.javascript.NativePromise;
import org.htmlunit.corejs.javascript.Scriptable;
import org.htmlunit.corejs.javascript.SerializableCallable;
import org.htmlunit.corejs.javascript.VarScope;

public final class BoundCallDispatch implements SerializableCallable, Serializable {
    public final int index;
    public final VarScope boundLocals;
    public final Callable callbackInput;
    public final Object object;

    public BoundCallDispatch(VarScope scope, Callable jSCallbackRequest, Object retraction, int index) {
        this.index = index;
        this.boundLocals = scope;
        this.callbackInput = jSCallbackRequest;
        this.object = retraction;
    }

    @Override
    public final Object call(Context myContext, VarScope methodScope, Scriptable start, Object[] limit) {
        // Index 0 selects NativePromise.g; every other value, negative ones included, falls to
        // NativePromise.i, and the captured fields are passed in the same order either way.
        switch (
        this.index) {
            case 0: return NativePromise.g(this.boundLocals, this.callbackInput, this.object, myContext, methodScope, start, limit);
            default: return NativePromise.i(this.boundLocals, this.callbackInput, this.object, myContext, methodScope, start, limit);
        }
    }
}
