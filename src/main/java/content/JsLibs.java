package content;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Prepared script scopes of sources' jsLib code, keyed by the jsLib text, so a jsLib shared by
 * several sources is evaluated once.
 */
public final class JsLibs {
    public static final ConcurrentHashMap<String, Object> scopes = new ConcurrentHashMap<>();

    private JsLibs() {
    }

    /** Forgets the prepared scope of this jsLib (it changed or its source went away). */
    public static void clear(String jsLib) {
        if (jsLib == null || jsLib.trim().isEmpty()) {
            return;
        }
        scopes.remove(jsLib);
    }
}
