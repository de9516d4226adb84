/*
 * Supplies getters for ScriptableObject.LambdaGetterFunction through one serializable class. The
 * index picks which static single-argument method receives the Scriptable, and that method's
 * result is returned as the property value. The targets span BaseFunction, NativeMap,
 * NativeObject, NativeSet, NativeSymbol, NativeRegExp and NativeArrayBuffer. No cast happens here,
 * so each target receives the object exactly as passed.
 */
package app.dispatch3;

import java.io.Serializable;

import org.htmlunit.corejs.javascript.BaseFunction;
import org.htmlunit.corejs.javascript.NativeMap;
import org.htmlunit.corejs.javascript.NativeObject;
import org.htmlunit.corejs.javascript.NativeSet;
import org.htmlunit.corejs.javascript.NativeSymbol;
import org.htmlunit.corejs.javascript.Scriptable;
import org.htmlunit.corejs.javascript.ScriptableObject;
import org.htmlunit.corejs.javascript.regexp.NativeRegExp;
import org.htmlunit.corejs.javascript.typedarrays.NativeArrayBuffer;

public final class ScriptableGetterDispatch implements ScriptableObject.LambdaGetterFunction, Serializable {
    /**
     * Indexes 8 to 27 route to NativeRegExp, 28 to NativeArrayBuffer.h, and 29 or any unlisted
     * value to NativeArrayBuffer.o.
     */
    public final int index;

    public ScriptableGetterDispatch(int index) {
        this.index = index;
    }

    @Override
    public final Object apply(Scriptable source) {
        switch (
        this.index) {
            case 0: return BaseFunction.x(source);
            case 1: return BaseFunction.B(source);
            case 2: return NativeMap.l(source);
            case 3: return NativeMap.i(source);
            case 4: return NativeObject.I(source);
            case 5: return NativeSet.n(source);
            case 6: return NativeSet.x(source);
            case 7: return NativeSymbol.g(source);
            // The case numbers are the contract with whoever builds these instances, so
            // renumbering any case changes which getter existing indexes reach.
            case 8: return NativeRegExp.J(source);
            case 9: return NativeRegExp.A(source);
            case 10: return NativeRegExp.V(source);
            case 11: return NativeRegExp.x(source);
            case 12: return NativeRegExp.p(source);
            case 13: return NativeRegExp.h(source);
            case 14: return NativeRegExp.i(source);
            case 15: return NativeRegExp.q(source);
            case 16: return NativeRegExp.B(source);
            case 17: return NativeRegExp.E(source);
            case 18: return NativeRegExp.y(source);
            case 19: return NativeRegExp.I(source);
            case 20: return NativeRegExp.G(source);
            case 21: return NativeRegExp.U(source);
            case 22: return NativeRegExp.W(source);
            case 23: return NativeRegExp.j(source);
            case 24: return NativeRegExp.l(source);
            case 25: return NativeRegExp.n(source);
            case 26: return NativeRegExp.K(source);
            case 27: return NativeRegExp.H(source);
            case 28: return NativeArrayBuffer.h(source);
            default: return NativeArrayBuffer.o(source);
        }
    }
}
