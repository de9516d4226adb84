package app.bindings;

import java.util.LinkedHashMap;

/**
 * Named values a script sees as globals. put takes the value first and the name second.
 */
public final class ScriptBindings {
    /** Bound values by global name, in binding order. */
    public final LinkedHashMap<String, Object> values = new LinkedHashMap<>();

    /** Binds value under name, replacing any earlier value; returns the replaced one or null. */
    public final Object put(Object value, String name) {
        return values.put(name, value);
    }
}
