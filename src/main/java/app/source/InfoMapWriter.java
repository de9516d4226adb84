/*
 * Callback that takes a ScriptBindings argument, passes the captured InfoMap together with the
 * name "infoMap" to its put method, and returns Unit.
 */
package app.source;

import app.bindings.ScriptBindings;

import io.legado.app.utils.InfoMap;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class InfoMapWriter implements Function1 {

    public final int type;

    public final InfoMap infoMap;

    public InfoMapWriter(InfoMap infoMap, int i) {
        this.type = i;
        this.infoMap = infoMap;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object obj) {
        int i = this.type;
        Unit unit = Unit.INSTANCE;
        InfoMap infoMap = this.infoMap;
        ScriptBindings bindings = (ScriptBindings) obj;
        // The cast above rejects other argument types with ClassCastException and getClass()
        // rejects null with NullPointerException before put; every type value then does the same
        // put.
        switch (i) {
            case 0:
                bindings.getClass();
                bindings.put(infoMap, "infoMap");
                return unit;
            case 1:
                bindings.getClass();
                bindings.put(infoMap, "infoMap");
                return unit;
            default:
                bindings.getClass();
                bindings.put(infoMap, "infoMap");
                return unit;
        }
    }
}
