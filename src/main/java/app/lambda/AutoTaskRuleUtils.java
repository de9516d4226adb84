package app.lambda;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import data.AppDb;
import io.legado.app.data.entities.AutoTaskRule;
import io.legado.app.data.entities.BookSource;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.JobKt;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.htmlunit.corejs.javascript.Context;
import org.htmlunit.corejs.javascript.ContextFactory;
import org.htmlunit.corejs.javascript.LambdaFunction;
import org.htmlunit.corejs.javascript.ScriptableObject;
import org.htmlunit.corejs.javascript.SerializableCallable;
import org.htmlunit.corejs.javascript.TopLevel;
import org.htmlunit.corejs.javascript.Undefined;

/**
 * What an auto-task rule runs. A script that is an http(s) address is fetched (GET, with the
 * rule's header); anything else is JavaScript, run after the rule's jsLib, with log(msg) and key
 * in scope. Each step is reported to the listener: state 1 for a line, 1000 when the run ends,
 * -1 when it fails. The instance is also the lock for writes of rules.
 */
public final class AutoTaskRuleUtils {
    public static final AutoTaskRuleUtils INSTANCE = new AutoTaskRuleUtils();

    /** Longest body text shown in the log; the rest is cut. */
    public static final int MAX_LOG_BODY = 2000;

    private static volatile OkHttpClient client;

    private AutoTaskRuleUtils() {
    }

    /** The rule seen as a book source: keyed and named like the rule, its script as main js. */
    public static BookSource toBookSource(AutoTaskRule rule) {
        BookSource source = new BookSource();
        source.setBookSourceUrl(rule.getId());
        source.setBookSourceName(rule.getName());
        source.setBookSourceComment(rule.getComment());
        source.setMainJs(rule.getScript());
        source.setJsLib(rule.getJsLib());
        return source;
    }

    /** The rule seen as a login-capable source (login url, header, cookie jar). */
    public static AutoTaskSource toSource(AutoTaskRule rule) {
        return new AutoTaskSource(rule);
    }

    /** Same as {@link #toSource}; the name the row menu calls. */
    public static AutoTaskSource of(AutoTaskRule rule) {
        return toSource(rule);
    }

    /** The stored rule with this id, else the first stored rule with this name; null if none. */
    public static AutoTaskRule getRule(String key) {
        app.sync.AutoTaskRuleDao dao = AppDb.get().getAutoTaskRuleDao();
        AutoTaskRule rule = dao.getById(key);
        if (rule != null) {
            return rule;
        }
        for (AutoTaskRule stored : dao.getAll()) {
            if (stored.getName().equals(key)) {
                return stored;
            }
        }
        return null;
    }

    /**
     * Makes the stored list order well defined before a rewrite of it: when two stored rules
     * share a customOrder, all are numbered 0..n-1 in list order. Callers hold the lock.
     */
    public void prepare() {
        app.sync.AutoTaskRuleDao dao = AppDb.get().getAutoTaskRuleDao();
        java.util.List<AutoTaskRule> rules = dao.getAll();
        java.util.HashSet<Integer> orders = new java.util.HashSet<>();
        boolean shared = false;
        for (AutoTaskRule rule : rules) {
            shared |= !orders.add(rule.getCustomOrder());
        }
        if (shared) {
            for (int i = 0; i < rules.size(); i++) {
                rules.get(i).setCustomOrder(i);
            }
            dao.update(rules.toArray(new AutoTaskRule[0]));
        }
    }

    /**
     * Stores the rules: one whose id is stored takes its place (customOrder), new ones go after
     * the last in list order. Then restarts the task runner on the new rules.
     */
    public void applyRules(android.content.Context context, java.util.List rules) {
        synchronized (this) {
            prepare();
            app.sync.AutoTaskRuleDao dao = AppDb.get().getAutoTaskRuleDao();
            int next = dao.getMaxOrder() + 1;
            AutoTaskRule[] array = new AutoTaskRule[rules.size()];
            for (int i = 0; i < array.length; i++) {
                AutoTaskRule rule = (AutoTaskRule) rules.get(i);
                AutoTaskRule stored = dao.getById(rule.getId());
                rule.setCustomOrder(stored != null ? stored.getCustomOrder() : next++);
                array[i] = rule;
            }
            dao.upsert(array);
        }
        app.audio2.TaskRunner.start(context, 6);
    }

    /** True when the script is a web address to fetch rather than JavaScript. */
    public static boolean isUrl(String script) {
        String s = script.trim().toLowerCase(java.util.Locale.ROOT);
        return (s.startsWith("http://") || s.startsWith("https://")) && s.indexOf('\n') < 0;
    }

    /**
     * Runs the rule and returns its result text; reports each step to log and ends with state
     * 1000, or -1 and the error (which is rethrown). Stops when context's job is cancelled.
     */
    public static String run(AutoTaskRule rule, DebugLogListener log, CoroutineContext context)
            throws Exception {
        String script = rule.getScript();
        log.log(1, "︾开始执行 " + rule.getName());
        try {
            String result;
            if (isUrl(script)) {
                result = fetch(script.trim(), rule.getHeader(), log, context);
            } else {
                result = evalJs(script, rule.getJsLib(), rule.getId(), log, context);
            }
            log.log(1000, "︽执行完成: " + shorten(result));
            return result;
        } catch (CancellationException e) {
            throw e;
        } catch (Exception e) {
            String msg = e.getLocalizedMessage();
            log.log(-1, "执行出错: " + (msg != null ? msg : e.toString()));
            throw e;
        }
    }

    /** GET url with the header (a JSON object of names to values, may be null); returns the body. */
    public static String fetch(String url, String header, DebugLogListener log, CoroutineContext context)
            throws IOException {
        Request.Builder builder = new Request.Builder().url(url);
        for (Map.Entry<String, String> entry : parseHeader(header).entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        log.log(1, "⇒GET " + url);
        Call call = httpClient().newCall(builder.build());
        // A cancelled job cancels the request too
        kotlinx.coroutines.Job job = (kotlinx.coroutines.Job) context.get(kotlinx.coroutines.Job.Key);
        kotlinx.coroutines.DisposableHandle handle = job == null ? null
                : job.invokeOnCompletion(cause -> {
                    if (cause != null) {
                        call.cancel();
                    }
                    return kotlin.Unit.INSTANCE;
                });
        try (Response response = call.execute()) {
            ResponseBody body = response.body();
            String text = body == null ? "" : body.string();
            log.log(1, "⇒状态 " + response.code() + "，" + text.length() + " 字符");
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + url);
            }
            return text;
        } catch (IOException e) {
            if (!JobKt.isActive(context)) {
                throw new CancellationException("cancelled");
            }
            throw e;
        } finally {
            if (handle != null) {
                handle.dispose();
            }
        }
    }

    /** Evaluates jsLib (if any) then script; log(msg) writes a line, key is the rule id. */
    public static String evalJs(String script, String jsLib, String key, DebugLogListener log,
                                CoroutineContext context) {
        CoroutineContext ctx = context != null ? context : EmptyCoroutineContext.INSTANCE;
        ContextFactory factory = new ContextFactory() {
            @Override
            protected void observeInstructionCount(Context cx, int instructionCount) {
                if (!JobKt.isActive(ctx)) {
                    throw new CancellationException("cancelled");
                }
            }

            @Override
            protected Context makeContext() {
                Context cx = super.makeContext();
                cx.setInstructionObserverThreshold(10000);
                return cx;
            }
        };
        Context cx = factory.enterContext();
        try {
            // Android cannot load generated classes: interpret only
            cx.setInterpretedMode(true);
            cx.setLanguageVersion(Context.VERSION_ES6);
            TopLevel scope = cx.initSafeStandardObjects();
            SerializableCallable logFn = (c, s, thisObj, args) -> {
                log.log(1, args.length == 0 ? "" : Context.toString(args[0]));
                return Undefined.instance;
            };
            ScriptableObject.putProperty(scope, "log", new LambdaFunction(scope, "log", 1, logFn));
            ScriptableObject.putProperty(scope, "key", key);
            if (jsLib != null && !jsLib.trim().isEmpty()) {
                cx.evaluateString(scope, jsLib, "jsLib", 1, null);
            }
            Object value = cx.evaluateString(scope, script, "script", 1, null);
            return Undefined.isUndefined(value) || value == null ? "" : Context.toString(value);
        } finally {
            cx.close();
        }
    }

    /** The header JSON object as name/value pairs; blank or non-object text gives none. */
    public static Map<String, String> parseHeader(String header) {
        Map<String, String> map = new java.util.LinkedHashMap<>();
        if (header == null || header.trim().isEmpty()) {
            return map;
        }
        JsonElement element = JsonParser.parseString(header);
        if (element.isJsonObject()) {
            JsonObject obj = element.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : obj.entrySet()) {
                JsonElement v = entry.getValue();
                map.put(entry.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        }
        return map;
    }

    static String shorten(String text) {
        return text.length() > MAX_LOG_BODY ? text.substring(0, MAX_LOG_BODY) + "…" : text;
    }

    static OkHttpClient httpClient() {
        OkHttpClient c = client;
        if (c == null) {
            synchronized (AutoTaskRuleUtils.class) {
                c = client;
                if (c == null) {
                    c = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .build();
                    client = c;
                }
            }
        }
        return c;
    }
}
