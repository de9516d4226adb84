package app.source;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import http.HttpClientHolder;
import io.legado.app.data.entities.BookSource;
import io.legado.app.help.CacheManager;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Book sources read for an import. importSource reads text (one source as a JSON object, a JSON
 * array of sources, or an http(s) url that serves either) one import at a time (the lock); each
 * source read waits in results() under its key until getResult hands it over for the import, and
 * the JSON it was read as is kept in the cache manager under the same key. deleteSource drops a
 * read source (and its JSON) before the import.
 */
public final class SourceCacheHelper {
    /** The cache manager that keeps the read sources' JSON. */
    public static final Lazy lazyCache = LazyKt.lazy(() -> CacheManager.INSTANCE);

    private static final Mutex LOCK = MutexKt.Mutex(false);
    private static final Map<String, BookSource> RESULTS = new LinkedHashMap<>();
    private static final Gson GSON = new Gson();

    private SourceCacheHelper() {
    }

    /** The key a source is kept under while it waits for its import. */
    public static String getKey(BookSource bookSource) {
        return "importBookSource:" + bookSource.getBookSourceUrl();
    }

    public static CacheManager cacheManager() {
        return (CacheManager) lazyCache.getValue();
    }

    /** The sources read and not imported yet, by key (synchronized on itself). */
    public static Map<String, BookSource> results() {
        return RESULTS;
    }

    /**
     * Reads text (JSON or a url serving it; a url is fetched on the IO pool) and returns the
     * sources it holds; entries without url or name are skipped. Throws when the text is no JSON
     * or the url does not answer.
     */
    public static Object importSource(String text, Continuation completion) {
        SourceImportContinuation frame;
        if (completion instanceof SourceImportContinuation
                && (((SourceImportContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (SourceImportContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new SourceImportContinuation(completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        String body;
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(frame.result);
                frame.source = text.trim();
                frame.lock = LOCK;
                frame.label = 1;
                if (frame.lock.lock(null, frame) == suspended) {
                    return suspended;
                }
                body = readBody(frame);
                if (body == null) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(frame.result);
                body = readBody(frame);
                if (body == null) {
                    return suspended;
                }
                break;
            case 2:
                try {
                    ResultKt.throwOnFailure(frame.result);
                } catch (Throwable t) {
                    frame.lock.unlock(null);
                    throw t;
                }
                body = (String) frame.result;
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        try {
            frame.list = new ArrayList();
            for (BookSource bookSource : parse(body)) {
                frame.bookSource = bookSource;
                frame.key = getKey(bookSource);
                synchronized (RESULTS) {
                    RESULTS.put(frame.key, bookSource);
                }
                cacheManager().putMemory(frame.key, GSON.toJson(bookSource));
                frame.list.add(bookSource);
            }
            return frame.list;
        } finally {
            frame.lock.unlock(null);
        }
    }

    /**
     * With the lock held: the text itself, or the body of the url it names (fetched on the IO
     * pool; null while that suspends, the frame then waits at label 2). Releases the lock when the
     * fetch fails.
     */
    private static String readBody(SourceImportContinuation frame) {
        if (!isUrl(frame.source)) {
            return frame.source;
        }
        String url = frame.source;
        frame.label = 2;
        try {
            Object body = BuildersKt.withContext(Dispatchers.getIO(), (scope, c) -> fetch(url), frame);
            return body == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? null : (String) body;
        } catch (Throwable t) {
            frame.lock.unlock(null);
            throw t;
        }
    }

    /** True for a single http(s) address. */
    public static boolean isUrl(String text) {
        String lower = text.toLowerCase(java.util.Locale.ROOT);
        return (lower.startsWith("http://") || lower.startsWith("https://")) && !text.contains("\n");
    }

    /** The body of url (GET); a failed request or HTTP error throws. */
    private static String fetch(String url) {
        Request request = new Request.Builder().url(url).build();
        try (Response response = HttpClientHolder.get().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " " + url);
            }
            return body.string();
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    /** The sources in JSON text: one object or an array of them; those without url or name are left out. */
    public static List<BookSource> parse(String json) {
        JsonElement root = JsonParser.parseString(json);
        List<JsonElement> elements = new ArrayList<>();
        if (root.isJsonArray()) {
            root.getAsJsonArray().forEach(elements::add);
        } else if (root.isJsonObject()) {
            elements.add(root);
        } else {
            throw new IllegalArgumentException("not a book source: " + json);
        }
        List<BookSource> sources = new ArrayList<>();
        for (JsonElement element : elements) {
            if (!element.isJsonObject()) {
                continue;
            }
            BookSource source = GSON.fromJson(element, BookSource.class);
            if (source.getBookSourceUrl() == null || source.getBookSourceUrl().trim().isEmpty()
                    || source.getBookSourceName() == null || source.getBookSourceName().trim().isEmpty()) {
                continue;
            }
            sources.add(source);
        }
        return sources;
    }

    /**
     * Waits until no import is running, then hands over the sources read so far (in reading
     * order) and forgets them and their JSON.
     */
    public static Object getResult(Object unused, Continuation completion) {
        ResultContinuation frame;
        if (completion instanceof ResultContinuation
                && (((ResultContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (ResultContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new ResultContinuation(completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(frame.result);
                frame.label = 1;
                if (LOCK.lock(null, frame) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(frame.result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        try {
            synchronized (RESULTS) {
                List<BookSource> sources = new ArrayList<>(RESULTS.values());
                for (String key : RESULTS.keySet()) {
                    cacheManager().delete(key);
                }
                RESULTS.clear();
                return sources;
            }
        } finally {
            LOCK.unlock(null);
        }
    }

    /**
     * Drops the read source kept under key and its JSON, then waits for a running import to end
     * (so it cannot come back from that import unseen); returns the sources still waiting.
     */
    public static Object deleteSource(String key, Continuation completion) {
        DeleteSourceContinuation frame;
        if (completion instanceof DeleteSourceContinuation
                && (((DeleteSourceContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (DeleteSourceContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new DeleteSourceContinuation(completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(frame.result);
                synchronized (RESULTS) {
                    RESULTS.remove(key);
                }
                cacheManager().delete(key);
                frame.label = 1;
                if (LOCK.lock(null, frame) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(frame.result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        LOCK.unlock(null);
        synchronized (RESULTS) {
            return new ArrayList<>(RESULTS.values());
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
