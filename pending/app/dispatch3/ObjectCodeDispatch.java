/*
 * Implements ClassDescriptor.BuiltInJSCodeExec for thirty code bodies, chosen by an index fixed at
 * construction: twenty-nine static methods of NativeObject and one of ScriptRuntime. execute
 * narrows the ScriptOrFn to JSFunction and then forwards the context, function, call-site value,
 * variable scope, holder and argument array in that order. The class keeps no state beyond the
 * index, so its behaviour depends only on which index the creator chose.
 */
package app.dispatch3;

import java.io.Serializable;

import org.htmlunit.corejs.javascript.ClassDescriptor;
import org.htmlunit.corejs.javascript.Context;
import org.htmlunit.corejs.javascript.JSFunction;
import org.htmlunit.corejs.javascript.NativeObject;
import org.htmlunit.corejs.javascript.ScriptOrFn;
import org.htmlunit.corejs.javascript.ScriptRuntime;
import org.htmlunit.corejs.javascript.VarScope;

public final class ObjectCodeDispatch implements ClassDescriptor.BuiltInJSCodeExec, Serializable {
    /**
     * Effective range is 0 to 29: 0 to 28 have explicit cases, and every other value, negatives
     * included, runs NativeObject.t.
     */
    public final int index;

    public ObjectCodeDispatch(int index) {
        this.index = index;
    }

    @Override
    public final Object execute(Context bc, ScriptOrFn scope, Object callSiteNumber, VarScope runVariables, Object holder, Object[] localVars) {
        // Casting ahead of the switch means a non-JSFunction argument throws ClassCastException
        // before any target runs, for every index.
        var varias = (JSFunction) scope;
        switch (
        this.index) {
            case 0: return NativeObject.F(bc, varias, callSiteNumber, runVariables, holder, localVars);
            case 1: return NativeObject.w(bc, varias, callSiteNumber, runVariables, holder, localVars);
            case 2: return NativeObject.H(bc, varias, callSiteNumber, runVariables, holder, localVars);
            case 3: return NativeObject.z(bc, varias, callSiteNumber, runVariables, holder, localVars);
            case 4: return NativeObject.n(bc, varias, callSiteNumber, runVariables, holder, localVars);
            case 5: return NativeObject.j(bc, varias, callSiteNumber, runVariables, holder, localVars);
            case 6: return NativeObject.C(bc, varias, callSiteNumber, runVariables, holder, localVars);
            case 7: return NativeObject.r(bc, varias, callSiteNumber, runVariables, holder, localVars);
            case 8: return NativeObject.E(bc, varias, callSiteNumber, runVariables, holder, localVars);
            // Index 9 is the one case that leaves NativeObject: it calls
            // ScriptRuntime.defaultObjectToSource with the same six arguments in the same order.
            case 9: return ScriptRuntime.defaultObjectToSource(bc, varias, callSiteNumber, runVariables, holder, localVars);
            case 10: return NativeObject.y(bc, varias, callSiteNumber, runVariables, holder, localVars);
            case 11: return NativeObject.h(bc, varias, callSiteNumber, runVariables, holder, localVars);
            case 12: return NativeObject.M(bc, varias, callSiteNumber, runVariables, holder, localVars);
            case 13: return NativeObject.l(bc, varias, callSiteNumber, runVariables, holder, localVars);
            case 14: return NativeObject.m(bc, varias, callSiteNumber, runVariables, holder, localVars);
            case 15: return NativeObject.L(bc, varias, callSiteNumber, runVariables, holder, localVars);
            case 16: return NativeObject.x(bc, varias, callSiteNumber, runVariables, holder, localVars);
            case 17: return NativeObject.g(bc, varias, callSiteNumber, runVariables, holder, localVars);
            case 18: return NativeObject.Q(bc, varias, callSiteNumber, runVariables, holder, localVars);
            case 19: return NativeObject.N(bc, varias, callSiteNumber, runVariables, holder, localVars);
            case 20: return NativeObject.v(bc, varias, callSiteNumber, runVariables, holder, localVars);
            case 21: return NativeObject.B(bc, varias, callSiteNumber, runVariables, holder, localVars);
            case 22: return NativeObject.u(bc, varias, callSiteNumber, runVariables, holder, localVars);
            case 23: return NativeObject.P(bc, varias, callSiteNumber, runVariables, holder, localVars);
            case 24: return NativeObject.R(bc, varias, callSiteNumber, runVariables, holder, localVars);
            case 25: return NativeObject.D(bc, varias, callSiteNumber, runVariables, holder, localVars);
            case 26: return NativeObject.k(bc, varias, callSiteNumber, runVariables, holder, localVars);
            case 27: return NativeObject.G(bc, varias, callSiteNumber, runVariables, holder, localVars);
            case 28: return NativeObject.q(bc, varias, callSiteNumber, runVariables, holder, localVars);
            // Reached for index 29 and for any index without its own case, such as 30 or -1.
            default: return NativeObject.t(bc, varias, callSiteNumber, runVariables, holder, localVars);
        }
    }
}
