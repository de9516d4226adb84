package sourceio;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import io.legado.app.data.entities.BookSource;
import io.legado.app.exception.NoStackTraceException;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.JobKt;

/** Reads a book source from its JSON text. */
public final class SourceJson {
    private static final Gson gson = new Gson();

    private SourceJson() {
    }

    /**
     * Parses one source; a JSON array gives its first element. Stops if the calling coroutine
     * was cancelled. Text that is no source object, or a source without url, fails.
     */
    public static BookSource parse(String json, CoroutineContext context) {
        JobKt.ensureActive(context);
        JsonElement element;
        try {
            element = JsonParser.parseString(json == null ? "" : json.trim());
        } catch (RuntimeException e) {
            throw new NoStackTraceException("书源格式错误: " + e.getLocalizedMessage());
        }
        if (element.isJsonArray()) {
            if (element.getAsJsonArray().size() == 0) {
                throw new NoStackTraceException("书源格式错误");
            }
            element = element.getAsJsonArray().get(0);
        }
        if (!element.isJsonObject()) {
            throw new NoStackTraceException("书源格式错误");
        }
        BookSource source = gson.fromJson(element, BookSource.class);
        JobKt.ensureActive(context);
        if (source == null || source.getBookSourceUrl() == null || source.getBookSourceUrl().trim().isEmpty()) {
            throw new NoStackTraceException("书源地址不能为空");
        }
        return source;
    }
}
