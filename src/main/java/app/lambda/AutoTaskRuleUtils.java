package app.lambda;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.shp.novelassistant.R;
import data.AppDb;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;
import io.legado.app.data.entities.SearchBook;
import io.legado.app.exception.NoStackTraceException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import splitties.init.AppCtxKt;
import webbook.WebBook;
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
import org.htmlunit.corejs.javascript.Scriptable;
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
    /** The engine that searches sources for processSource. */
    private static final vk.TxtTocRuleAdapter WEB_BOOK = new vk.TxtTocRuleAdapter();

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
            walk(scope, log, ctx);
            return Undefined.isUndefined(value) || value == null ? "" : Context.toString(value);
        } finally {
            cx.close();
        }
    }

    /**
     * The stored source of book (by its origin), read on the IO pool; null when it is gone.
     * Stops when the caller was cancelled meanwhile.
     */
    public Object resolveBookSource(Book book, Continuation completion) {
        BookSourceContinuation2 frame;
        if (completion instanceof BookSourceContinuation2
                && (((BookSourceContinuation2) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (BookSourceContinuation2) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new BookSourceContinuation2(this, (ContinuationImpl) completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object found;
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(frame.result);
                frame.book = book;
                frame.state = frame.getContext();
                frame.label = 1;
                found = BuildersKt.withContext(Dispatchers.getIO(),
                        (scope, c) -> AppDb.get().getBookSourceDao().getBookSource(book.getOrigin()), frame);
                if (found == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(frame.result);
                found = frame.result;
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        JobKt.ensureActive(frame.state);
        frame.bookSource = (BookSource) found;
        return frame.bookSource;
    }

    /**
     * Reads book's table of contents again from its source (params "force": store it even when the
     * chapter count did not change) and stores a changed one with the book's new counts; returns a
     * line saying how many chapters it has, how many are new and how many lie after the reading
     * place. Throws when the book's source is gone or the TOC cannot be read.
     */
    public Object processBook(Book book, Map params, Continuation completion) {
        BookContinuation frame;
        if (completion instanceof BookContinuation
                && (((BookContinuation) completion).flagBits & Integer.MIN_VALUE) != 0) {
            frame = (BookContinuation) completion;
            frame.flagBits -= Integer.MIN_VALUE;
        } else {
            frame = new BookContinuation(this, (ContinuationImpl) completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object value;
        switch (frame.flagBits) {
            case 0:
                ResultKt.throwOnFailure(frame.result);
                frame.book = book;
                frame.params = params;
                frame.context = AppCtxKt.getAppCtx();
                frame.force = params != null && Boolean.TRUE.equals(params.get("force"));
                frame.position = book.getDurChapterIndex();
                frame.label = book.getTotalChapterNum();
                frame.flagBits = 1;
                value = resolveBookSource(book, frame);
                if (value == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(frame.result);
                value = frame.result;
                break;
            case 2:
                ResultKt.throwOnFailure(frame.result);
                return storeChapters(frame, (List<BookChapter>) frame.result);
            case 3:
                ResultKt.throwOnFailure(frame.result);
                return bookLine(frame);
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        BookSource source = (BookSource) value;
        if (source == null) {
            throw new NoStackTraceException("书源不存在: " + frame.book.getOrigin());
        }
        frame.flagBits = 2;
        value = WebBook.INSTANCE.getChapterList(source, frame.book, frame);
        if (value == suspended) {
            return suspended;
        }
        return storeChapters(frame, (List<BookChapter>) value);
    }

    // processBook's store step: a changed (or forced) TOC is written on the IO pool
    private Object storeChapters(BookContinuation frame, List<BookChapter> chapters) {
        frame.chapters = chapters;
        if (!frame.force && chapters.size() == frame.label) {
            return bookLine(frame);
        }
        Book book = frame.book;
        frame.flagBits = 3;
        Object stored = BuildersKt.withContext(Dispatchers.getIO(), (scope, c) -> {
            for (int i = 0; i < chapters.size(); i++) {
                chapters.get(i).setIndex(i);
                chapters.get(i).setBookUrl(book.getBookUrl());
            }
            AppDb.get().getChapterDao().deleteByBook(book.getBookUrl());
            AppDb.get().getChapterDao().insert(chapters.toArray(new BookChapter[0]));
            book.setLastCheckCount(Math.max(0, chapters.size() - frame.label));
            book.setTotalChapterNum(chapters.size());
            if (!chapters.isEmpty()) {
                book.setLatestChapterTitle(chapters.get(chapters.size() - 1).getTitle());
            }
            book.setLastCheckTime(System.currentTimeMillis());
            AppDb.get().getBookDao().update(book);
            return Unit.INSTANCE;
        }, frame);
        if (stored == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return stored;
        }
        return bookLine(frame);
    }

    private static String bookLine(BookContinuation frame) {
        int total = frame.chapters.size();
        int unread = Math.max(0, total - 1 - frame.position);
        return frame.context.getString(R.string.auto_task_book_line, frame.book.getName(), total,
                Math.max(0, total - frame.label), unread);
    }

    /**
     * Searches source for key (page, filter and shouldBreak as the engine's search takes them) and
     * returns a line naming the source and how many books it found.
     */
    public Object processSource(BookSource source, String key, Integer page, Function3 filter, Function1 shouldBreak,
                                Continuation completion) {
        BookSourceContinuation frame;
        if (completion instanceof BookSourceContinuation
                && (((BookSourceContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (BookSourceContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new BookSourceContinuation(this, (ContinuationImpl) completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object books;
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(frame.result);
                frame.bookSource = source;
                frame.key = key;
                frame.label = 1;
                books = WEB_BOOK.buildTocFilter(source, key, page, filter, shouldBreak, frame);
                if (books == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(frame.result);
                books = frame.result;
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        List<?> found = (List<?>) books;
        String first = found.isEmpty() ? "" : " " + ((SearchBook) found.get(0)).getName();
        return AppCtxKt.getAppCtx().getString(R.string.auto_task_source_line, frame.bookSource.getBookSourceName(),
                frame.key, found.size()) + first;
    }

    /**
     * Walks items in order: a Book is read again (processBook), a BookSource searched for text
     * (processSource); callback gets each item's line, or "✗ …" with the error that stopped it
     * (the walk goes on). Returns how many items were walked.
     */
    public Object processRules(android.content.Context context, List items, String text, Function1 callback, Continuation completion) {
        IteratorContinuation frame;
        if (completion instanceof IteratorContinuation
                && (((IteratorContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (IteratorContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new IteratorContinuation(this, (ContinuationImpl) completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(frame.result);
                frame.context = context;
                frame.items = items;
                frame.text = text;
                frame.callback = callback;
                frame.iterator = items.iterator();
                break;
            case 1:
                frame.callback.invoke(itemLine(frame, frame.result));
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        while (frame.iterator.hasNext()) {
            Object item = frame.iterator.next();
            frame.label = 1;
            Object line;
            try {
                if (item instanceof Book) {
                    line = processBook((Book) item, Collections.emptyMap(), frame);
                } else {
                    line = processSource((BookSource) item, frame.text, 1, null, null, frame);
                }
            } catch (CancellationException e) {
                throw e;
            } catch (Exception e) {
                line = ResultKt.createFailure(e);
            }
            if (line == suspended) {
                return suspended;
            }
            frame.callback.invoke(itemLine(frame, line));
        }
        return frame.items.size();
    }

    // An item's line, or the line of the error that stopped it (a failed result)
    private static String itemLine(IteratorContinuation frame, Object result) {
        if (result instanceof kotlin.Result.Failure) {
            Throwable error = ((kotlin.Result.Failure) result).exception;
            if (error instanceof CancellationException) {
                throw (CancellationException) error;
            }
            String message = error.getLocalizedMessage();
            return frame.context.getString(R.string.auto_task_item_failed, message != null ? message : error.toString());
        }
        return (String) result;
    }

    /**
     * The walk a script asks for with its globals: walkBooks (true: the shelf's books are read
     * again, processBook) and walkSources (a search key: the enabled sources with a search url are
     * searched for it, processSource); each item's line is logged. Runs after the script, blocking.
     */
    static void walk(org.htmlunit.corejs.javascript.VarScope scope, DebugLogListener log, CoroutineContext context) {
        Object books = ScriptableObject.getProperty(scope, "walkBooks");
        Object key = ScriptableObject.getProperty(scope, "walkSources");
        boolean walkBooks = books != Scriptable.NOT_FOUND && Context.toBoolean(books);
        String searchKey = key == Scriptable.NOT_FOUND || key == null || Undefined.isUndefined(key) ? null : Context.toString(key).trim();
        List<Object> items = new ArrayList<>();
        if (walkBooks) {
            for (Book book : AppDb.get().getBookDao().getAll()) {
                // books kept off the shelf (type 1024) are not walked
                if ((book.getType() & 1024) == 0) {
                    items.add(book);
                }
            }
        }
        if (searchKey != null && !searchKey.isEmpty()) {
            items.addAll(AppDb.get().getBookSourceDao().getSearchSources());
        }
        if (items.isEmpty()) {
            return;
        }
        log.log(1, "︾遍历 " + items.size());
        try {
            BuildersKt.runBlocking(context.minusKey(ContinuationInterceptor.Key),
                    (walkScope, c) -> INSTANCE.processRules(AppCtxKt.getAppCtx(), items, searchKey, line -> {
                        log.log(1, (String) line);
                        return Unit.INSTANCE;
                    }, c));
        } catch (InterruptedException e) {
            throw new CancellationException("interrupted");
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
