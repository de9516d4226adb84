/*
 * Implements ClassDescriptor.BuiltInJSCodeExec for thirty built-in code bodies spread over
 * NativeWeakMap, NativeWeakRef, NativeWeakSet, NativeRegExp, NativeArrayBuffer,
 * NativeTypedArrayView, NativeBigInt64Array and NativeBigUint64Array. The index chosen at
 * construction picks the static method. execute narrows the function to JSFunction and forwards
 * its six arguments in the order received. Apart from that cast the class adds no logic, so any
 * change in behaviour comes from the target methods or from the index an instance gets.
 */
package app.dispatch3;

import java.io.Serializable;

import org.htmlunit.corejs.javascript.ClassDescriptor;
import org.htmlunit.corejs.javascript.Context;
import org.htmlunit.corejs.javascript.JSFunction;
import org.htmlunit.corejs.javascript.NativeWeakMap;
import org.htmlunit.corejs.javascript.NativeWeakRef;
import org.htmlunit.corejs.javascript.NativeWeakSet;
import org.htmlunit.corejs.javascript.ScriptOrFn;
import org.htmlunit.corejs.javascript.VarScope;
import org.htmlunit.corejs.javascript.regexp.NativeRegExp;
import org.htmlunit.corejs.javascript.typedarrays.NativeArrayBuffer;
import org.htmlunit.corejs.javascript.typedarrays.NativeBigInt64Array;
import org.htmlunit.corejs.javascript.typedarrays.NativeBigUint64Array;
import org.htmlunit.corejs.javascript.typedarrays.NativeTypedArrayView;

public final class WeakCollectionCodeDispatch implements ClassDescriptor.BuiltInJSCodeExec, Serializable {
    /**
     * Ranges: 0 and 1 go to NativeWeakMap, 2 and 3 to NativeWeakRef, 4 to 7 to NativeWeakSet, 8 to
     * 20 to NativeRegExp, 21 to 26 to NativeArrayBuffer, 27 to NativeTypedArrayView.typeError, 28
     * to NativeBigInt64Array.V, and everything else to NativeBigUint64Array.V.
     */
    public final int index;

    public WeakCollectionCodeDispatch(int index) {
        this.index = index;
    }

    @Override
    public final Object execute(Context $context, ScriptOrFn function, Object holder, VarScope $scope, Object protoRequest, Object[] args) {
        // The cast runs for every index before the switch, so a function that is not a JSFunction
        // throws ClassCastException before any target is reached; a null passes through as null.
        var protoExpr = (JSFunction) function;
        switch (
        this.index) {
            case 0: return NativeWeakMap.k($context, protoExpr, holder, $scope, protoRequest, args);
            case 1: return NativeWeakMap.h($context, protoExpr, holder, $scope, protoRequest, args);
            case 2: return NativeWeakRef.h($context, protoExpr, holder, $scope, protoRequest, args);
            case 3: return NativeWeakRef.g($context, protoExpr, holder, $scope, protoRequest, args);
            case 4: return NativeWeakSet.j($context, protoExpr, holder, $scope, protoRequest, args);
            case 5: return NativeWeakSet.h($context, protoExpr, holder, $scope, protoRequest, args);
            case 6: return NativeWeakSet.g($context, protoExpr, holder, $scope, protoRequest, args);
            case 7: return NativeWeakSet.i($context, protoExpr, holder, $scope, protoRequest, args);
            // From here thirteen consecutive cases, 8 through 20, all target NativeRegExp with the
            // same argument order.
            case 8: return NativeRegExp.m($context, protoExpr, holder, $scope, protoRequest, args);
            case 9: return NativeRegExp.Y($context, protoExpr, holder, $scope, protoRequest, args);
            case 10: return NativeRegExp.S($context, protoExpr, holder, $scope, protoRequest, args);
            case 11: return NativeRegExp.O($context, protoExpr, holder, $scope, protoRequest, args);
            case 12: return NativeRegExp.X($context, protoExpr, holder, $scope, protoRequest, args);
            case 13: return NativeRegExp.Q($context, protoExpr, holder, $scope, protoRequest, args);
            case 14: return NativeRegExp.w($context, protoExpr, holder, $scope, protoRequest, args);
            case 15: return NativeRegExp.N($context, protoExpr, holder, $scope, protoRequest, args);
            case 16: return NativeRegExp.o($context, protoExpr, holder, $scope, protoRequest, args);
            case 17: return NativeRegExp.P($context, protoExpr, holder, $scope, protoRequest, args);
            case 18: return NativeRegExp.u($context, protoExpr, holder, $scope, protoRequest, args);
            case 19: return NativeRegExp.g($context, protoExpr, holder, $scope, protoRequest, args);
            case 20: return NativeRegExp.r($context, protoExpr, holder, $scope, protoRequest, args);
            // Six NativeArrayBuffer targets follow, covering indexes 21 to 26.
            case 21: return NativeArrayBuffer.n($context, protoExpr, holder, $scope, protoRequest, args);
            case 22: return NativeArrayBuffer.l($context, protoExpr, holder, $scope, protoRequest, args);
            case 23: return NativeArrayBuffer.j($context, protoExpr, holder, $scope, protoRequest, args);
            case 24: return NativeArrayBuffer.g($context, protoExpr, holder, $scope, protoRequest, args);
            case 25: return NativeArrayBuffer.p($context, protoExpr, holder, $scope, protoRequest, args);
            case 26: return NativeArrayBuffer.k($context, protoExpr, holder, $scope, protoRequest, args);
            // The one case that reaches NativeTypedArrayView shares the uniform six-argument
            // signature, which lets it sit in the same table as the other built-ins.
            case 27: return NativeTypedArrayView.typeError($context, protoExpr, holder, $scope, protoRequest, args);
            // Case 28 and the default both call a method named V, but on different classes:
            // NativeBigInt64Array for 28, and NativeBigUint64Array for 29 or any unlisted index.
            case 28: return NativeBigInt64Array.V($context, protoExpr, holder, $scope, protoRequest, args);
            default: return NativeBigUint64Array.V($context, protoExpr, holder, $scope, protoRequest, args);
        }
    }
}
