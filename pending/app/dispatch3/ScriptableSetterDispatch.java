/*
 * Provides ScriptableObject.LambdaSetterFunction behaviour from one serializable class. accept
 * passes the target Scriptable and the new value to one of seven static setters on BaseFunction,
 * NativeObject or NativeRegExp, picked by index.
 */
package app.dispatch3;

import java.io.Serializable;

import org.htmlunit.corejs.javascript.BaseFunction;
import org.htmlunit.corejs.javascript.NativeObject;
import org.htmlunit.corejs.javascript.Scriptable;
import org.htmlunit.corejs.javascript.ScriptableObject;
import org.htmlunit.corejs.javascript.regexp.NativeRegExp;

public final class ScriptableSetterDispatch implements ScriptableObject.LambdaSetterFunction, Serializable {
    public final int index;

    public ScriptableSetterDispatch(int index) {
        this.index = index;
    }

    @Override
    public final void accept(Scriptable source, Object sink) {
        // Index 2 goes to NativeObject.js_protoSetter; 3 to 5 and every unlisted index go to
        // NativeRegExp, with NativeRegExp.M as the default.
        switch (
        this.index) {
            case 0:
                BaseFunction.h(source, sink);
                break;
            case 1:
                BaseFunction.i(source, sink);
                break;
            case 2:
                NativeObject.js_protoSetter(source, sink);
                break;
            case 3:
                NativeRegExp.C(source, sink);
                break;
            case 4:
                NativeRegExp.t(source, sink);
                break;
            case 5:
                NativeRegExp.D(source, sink);
                break;
            default:
                NativeRegExp.M(source, sink);
        }
    }
}
