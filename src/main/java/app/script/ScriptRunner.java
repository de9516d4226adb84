package app.script;

import app.bindings.ScriptBindings;
import io.legado.app.model.analyzeRule.AnalyzeRule;
import java.util.concurrent.atomic.AtomicLong;
import kotlin.coroutines.EmptyCoroutineContext;

/** Runs the app's short scripts (replace rules' "@js:" replacements) on Rhino with their bindings as globals. */
public final class ScriptRunner {
    /** How many scripts ran. */
    public static final AtomicLong evalCounter = new AtomicLong();

    private ScriptRunner() {
    }

    /** The script's last value (as Java values: text, numbers, lists, wrapped objects). */
    public static Object eval(String script, ScriptBindings bindings) {
        evalCounter.incrementAndGet();
        return AnalyzeRule.runJs(script, bindings.values, null, EmptyCoroutineContext.INSTANCE);
    }
}
