package script;

import java.util.HashMap;
import java.util.Map;

/** The globals a script runs with, by name. */
public final class JsBindings {
    public final Map<String, Object> map = new HashMap<>();

    /** Binds value under name. */
    public void put(Object value, String name) {
        map.put(name, value);
    }
}
