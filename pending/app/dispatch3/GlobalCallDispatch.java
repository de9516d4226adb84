/*
 * Serves as a stateless serializable JavaScript callable whose index picks one of eight static
 * targets on BaseFunction, NativeConsole, NativeSymbol or ScriptRuntimeES6. It passes the context,
 * the VarScope, the Scriptable argument and the argument array straight through.
 */
package app.dispatch3;

import java.io.Serializable;

import org.htmlunit.corejs.javascript.BaseFunction;
import org.htmlunit.corejs.javascript.Context;
import org.htmlunit.corejs.javascript.NativeConsole;
import org.htmlunit.corejs.javascript.NativeSymbol;
import org.htmlunit.corejs.javascript.ScriptRuntimeES6;
import org.htmlunit.corejs.javascript.Scriptable;
import org.htmlunit.corejs.javascript.SerializableCallable;
import org.htmlunit.corejs.javascript.VarScope;

public final class GlobalCallDispatch implements SerializableCallable, Serializable {
    public final int index;

    public GlobalCallDispatch(int index) {
        this.index = index;
    }

    @Override
    public final Object call(Context context, VarScope contextFactory, Scriptable emptyClosure, Object[] rowArray) {
        // Indexes 2 to 6 all go to NativeSymbol; any value outside 0 to 6 reaches
        // ScriptRuntimeES6.a, so an unexpected index runs that method instead of failing.
        switch (
        this.index) {
            case 0: return BaseFunction.u(context, contextFactory, emptyClosure, rowArray);
            case 1: return NativeConsole.q(context, contextFactory, emptyClosure, rowArray);
            case 2: return NativeSymbol.k(context, contextFactory, emptyClosure, rowArray);
            case 3: return NativeSymbol.h(context, contextFactory, emptyClosure, rowArray);
            case 4: return NativeSymbol.i(context, contextFactory, emptyClosure, rowArray);
            case 5: return NativeSymbol.j(context, contextFactory, emptyClosure, rowArray);
            case 6: return NativeSymbol.l(context, contextFactory, emptyClosure, rowArray);
            default: return ScriptRuntimeES6.a(context, contextFactory, emptyClosure, rowArray);
        }
    }
}
