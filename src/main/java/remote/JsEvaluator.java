package remote;

import app.bindings.ScriptBindings;
import app.script.ScriptRunner;

/** Runs a script with a value bound as result and a base url bound as baseUrl. */
public final class JsEvaluator {
    private JsEvaluator() {
    }

    /** Empty bindings for a script to which evaluate adds result and baseUrl. */
    public static ScriptBindings defaultBindings() {
        return new ScriptBindings();
    }

    /** The script's last value (as Java values), with result and baseUrl bound next to the given bindings. */
    public static Object evaluate(String js, Object result, String baseUrl, ScriptBindings bindings) {
        bindings.put(result, "result");
        bindings.put(baseUrl, "baseUrl");
        return ScriptRunner.eval(js, bindings);
    }
}
