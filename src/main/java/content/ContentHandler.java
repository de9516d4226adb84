package content;

import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;
import io.legado.app.data.entities.BookSource;
import io.legado.app.model.analyzeRule.AnalyzeRule;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * Tells a JS source (isJsSource, its script in mainJs) of an event of the reader, such as
 * "saveRead": when the script defines a function of the event's name, it runs with book, chapter
 * and value (for saveRead the time read, as text) bound, after the source's jsLib.
 */
public final class ContentHandler {
    private ContentHandler() {
    }

    /** Runs the source's function named event; nothing for another source or a script without it. Returns its result. */
    public static Object handle(String event, BookSource source, Book book, BookChapter chapter, String value) {
        if (source == null || !source.isJsSource() || source.getMainJs() == null) {
            return null;
        }
        String mainJs = source.getMainJs();
        if (!Pattern.compile("function\\s+" + Pattern.quote(event) + "\\s*\\(").matcher(mainJs).find()) {
            return null;
        }
        Map<String, Object> bindings = new HashMap<>();
        bindings.put("book", book);
        bindings.put("chapter", chapter);
        bindings.put("value", value);
        bindings.put("source", source);
        return AnalyzeRule.runJs(mainJs + "\n;" + event + "(book, chapter, value)", bindings, source.getJsLib(),
                EmptyCoroutineContext.INSTANCE);
    }
}
