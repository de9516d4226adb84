/*
 * Implements BuiltInSlot.Setter for six static helpers selected by index. apply forwards the slot
 * owner, the value, both Scriptable arguments and the boolean flag, and returns the helper's
 * boolean result unchanged.
 */
package app.dispatch3;

import java.io.Serializable;

import org.htmlunit.corejs.javascript.BaseFunction;
import org.htmlunit.corejs.javascript.BuiltInSlot;
import org.htmlunit.corejs.javascript.NativeArray;
import org.htmlunit.corejs.javascript.Scriptable;
import org.htmlunit.corejs.javascript.ScriptableObject;
import org.htmlunit.corejs.javascript.regexp.NativeRegExp;

public final class SlotSetterDispatch implements BuiltInSlot.Setter, Serializable {
    public final int index;

    public SlotSetterDispatch(int index) {
        this.index = index;
    }

    @Override
    public final boolean apply(ScriptableObject emptyClosure, Object chased, Scriptable rowArray, Scriptable zone, boolean patterns) {
        // Indexes 0 to 2 cast the owner to BaseFunction, 4 to NativeArray, and any unlisted index
        // to NativeRegExp.
        switch (
        this.index) {
            case 0: return BaseFunction.D((BaseFunction) emptyClosure, chased, rowArray, zone, patterns);
            case 1: return BaseFunction.G((BaseFunction) emptyClosure, chased, rowArray, zone, patterns);
            case 2: return BaseFunction.r((BaseFunction) emptyClosure, chased, rowArray, zone, patterns);
            // Only case 3 passes the ScriptableObject uncast, so it accepts any owner type.
            case 3: return BuiltInSlot.c(emptyClosure, chased, rowArray, zone, patterns);
            case 4: return NativeArray.r((NativeArray) emptyClosure, chased, rowArray, zone, patterns);
            default: return NativeRegExp.k((NativeRegExp) emptyClosure, chased, rowArray, zone, patterns);
        }
    }
}
