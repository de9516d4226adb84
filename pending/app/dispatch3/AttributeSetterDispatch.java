/*
 * Routes an attribute-setting request to one of four static helpers picked by a fixed index, so
 * one serializable class can stand in for several BuiltInSlot.AttributeSetter implementations.
 */
package app.dispatch3;

import java.io.Serializable;

import org.htmlunit.corejs.javascript.BaseFunction;
import org.htmlunit.corejs.javascript.BuiltInSlot;
import org.htmlunit.corejs.javascript.NativeArray;
import org.htmlunit.corejs.javascript.ScriptableObject;
import org.htmlunit.corejs.javascript.regexp.NativeRegExp;

public final class AttributeSetterDispatch implements BuiltInSlot.AttributeSetter, Serializable {
    public final int index;

    public AttributeSetterDispatch(int index) {
        this.index = index;
    }

    @Override
    public final void apply(ScriptableObject attributes, int value) {
        // Cases 0, 2 and the default cast the object to the helper's own type, so an index paired
        // with the wrong object throws ClassCastException; case 1 passes it uncast.
        switch (
        this.index) {
            case 0: BaseFunction.z((BaseFunction) attributes, value);
            break;
            case 1: BuiltInSlot.a(attributes, value);
            break;
            case 2: NativeArray.W((NativeArray) attributes, value);
            break;
            default: NativeRegExp.Z((NativeRegExp) attributes, value);
        }
    }
}
