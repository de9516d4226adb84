/*
 * Implements ClassDescriptor.BuiltInJSCodeExec with one class that covers thirty built-in code
 * bodies. The index fixed at construction selects a static method on NativePromise, NativeSet or
 * NativeWeakMap. execute forwards its arguments to that method unchanged, apart from narrowing the
 * function to JSFunction. Instances hold no state beyond a final index, so the index alone decides
 * which method runs, and the caller must pair each instance with the built-in it was created for.
 */
package app.dispatch3;

import java.io.Serializable;

import org.htmlunit.corejs.javascript.ClassDescriptor;
import org.htmlunit.corejs.javascript.Context;
import org.htmlunit.corejs.javascript.JSFunction;
import org.htmlunit.corejs.javascript.NativePromise;
import org.htmlunit.corejs.javascript.NativeSet;
import org.htmlunit.corejs.javascript.NativeWeakMap;
import org.htmlunit.corejs.javascript.ScriptOrFn;
import org.htmlunit.corejs.javascript.VarScope;

public final class CollectionCodeDispatch implements ClassDescriptor.BuiltInJSCodeExec, Serializable {
    /**
     * Selects the target method: 0 to 11 go to NativePromise, 12 to 26 to NativeSet, 27 and 28 to
     * NativeWeakMap, and any other value, including negatives or numbers above 29, to
     * NativeWeakMap.i.
     */
    public final int index;

    public CollectionCodeDispatch(int index) {
        this.index = index;
    }

    @Override
    public final Object execute(Context action, ScriptOrFn scope, Object callSiteNumber, VarScope runVariables, Object holder, Object[] localVars) {
        // The cast happens before the switch, so a ScriptOrFn that is not a JSFunction fails with
        // ClassCastException whatever the index; a null passes the cast and reaches the target
        // method as null.
        var loaders = (JSFunction) scope;
        switch (
        this.index) {
            case 0: return NativePromise.q(action, loaders, callSiteNumber, runVariables, holder, localVars);
            case 1: return NativePromise.t(action, loaders, callSiteNumber, runVariables, holder, localVars);
            case 2: return NativePromise.y(action, loaders, callSiteNumber, runVariables, holder, localVars);
            case 3: return NativePromise.v(action, loaders, callSiteNumber, runVariables, holder, localVars);
            case 4: return NativePromise.r(action, loaders, callSiteNumber, runVariables, holder, localVars);
            case 5: return NativePromise.u(action, loaders, callSiteNumber, runVariables, holder, localVars);
            case 6: return NativePromise.k(action, loaders, callSiteNumber, runVariables, holder, localVars);
            case 7: return NativePromise.h(action, loaders, callSiteNumber, runVariables, holder, localVars);
            case 8: return NativePromise.z(action, loaders, callSiteNumber, runVariables, holder, localVars);
            case 9: return NativePromise.j(action, loaders, callSiteNumber, runVariables, holder, localVars);
            case 10: return NativePromise.o(action, loaders, callSiteNumber, runVariables, holder, localVars);
            case 11: return NativePromise.m(action, loaders, callSiteNumber, runVariables, holder, localVars);
            // From here the targets move from NativePromise to NativeSet, with the argument order
            // unchanged from the promise cases.
            case 12: return NativeSet.r(action, loaders, callSiteNumber, runVariables, holder, localVars);
            case 13: return NativeSet.h(action, loaders, callSiteNumber, runVariables, holder, localVars);
            case 14: return NativeSet.l(action, loaders, callSiteNumber, runVariables, holder, localVars);
            case 15: return NativeSet.w(action, loaders, callSiteNumber, runVariables, holder, localVars);
            case 16: return NativeSet.o(action, loaders, callSiteNumber, runVariables, holder, localVars);
            case 17: return NativeSet.v(action, loaders, callSiteNumber, runVariables, holder, localVars);
            case 18: return NativeSet.m(action, loaders, callSiteNumber, runVariables, holder, localVars);
            case 19: return NativeSet.p(action, loaders, callSiteNumber, runVariables, holder, localVars);
            case 20: return NativeSet.t(action, loaders, callSiteNumber, runVariables, holder, localVars);
            case 21: return NativeSet.j(action, loaders, callSiteNumber, runVariables, holder, localVars);
            case 22: return NativeSet.g(action, loaders, callSiteNumber, runVariables, holder, localVars);
            case 23: return NativeSet.q(action, loaders, callSiteNumber, runVariables, holder, localVars);
            case 24: return NativeSet.u(action, loaders, callSiteNumber, runVariables, holder, localVars);
            case 25: return NativeSet.k(action, loaders, callSiteNumber, runVariables, holder, localVars);
            case 26: return NativeSet.i(action, loaders, callSiteNumber, runVariables, holder, localVars);
            // Only two explicit cases reach NativeWeakMap; the third NativeWeakMap target is
            // reached through the default below.
            case 27: return NativeWeakMap.g(action, loaders, callSiteNumber, runVariables, holder, localVars);
            case 28: return NativeWeakMap.j(action, loaders, callSiteNumber, runVariables, holder, localVars);
            // The default catches every index not listed, so for example an index of 30 or -1 runs
            // NativeWeakMap.i rather than failing.
            default: return NativeWeakMap.i(action, loaders, callSiteNumber, runVariables, holder, localVars);
        }
    }
}
