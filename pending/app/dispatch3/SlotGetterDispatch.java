/*
 * Lets one serializable class serve as several BuiltInSlot.Getter implementations. apply narrows
 * the owning ScriptableObject to the type the chosen helper expects and returns that helper's
 * value for the given Scriptable.
 */
package app.dispatch3;

import java.io.Serializable;

import org.htmlunit.corejs.javascript.BaseFunction;
import org.htmlunit.corejs.javascript.BuiltInSlot;
import org.htmlunit.corejs.javascript.NativeArray;
import org.htmlunit.corejs.javascript.Scriptable;
import org.htmlunit.corejs.javascript.ScriptableObject;
import org.htmlunit.corejs.javascript.regexp.NativeRegExp;

public final class SlotGetterDispatch implements BuiltInSlot.Getter, Serializable {
    public final int index;

    public SlotGetterDispatch(int index) {
        this.index = index;
    }

    @Override
    public final Object apply(ScriptableObject limit, Scriptable source) {
        // 0 to 4 expect a BaseFunction, 5 a NativeArray and every other index a NativeRegExp;
        // passing another type throws ClassCastException.
        switch (
        this.index) {
            case 0: return BaseFunction.n((BaseFunction) limit, source);
            case 1: return BaseFunction.j((BaseFunction) limit, source);
            case 2: return BaseFunction.m((BaseFunction) limit, source);
            case 3: return BaseFunction.g((BaseFunction) limit, source);
            case 4: return BaseFunction.E((BaseFunction) limit, source);
            case 5: return NativeArray.g((NativeArray) limit, source);
            default: return NativeRegExp.L((NativeRegExp) limit, source);
        }
    }
}
