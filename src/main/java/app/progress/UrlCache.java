/*
 * Keeps one shared factory with formatType 0 and a thread-safe map keyed by URL. removeCachedUrl
 * drops an entry after cutting the URL at its parameters.
 */
package app.progress;

import io.legado.app.model.analyzeRule.AnalyzeUrl;

import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;

import kotlin.text.StringsKt;

public abstract class UrlCache {
    public static final SubtitleParserFactory factory = new SubtitleParserFactory(0);
    public static final ConcurrentHashMap cache = new ConcurrentHashMap();

    public static void removeCachedUrl(String url) {
        url.getClass();
        // An empty URL leaves the cache untouched.
        if (url.length() > 0) {
            AnalyzeUrl.Companion.getClass();
            Matcher matcher = AnalyzeUrl.paramPattern.matcher(url);
            // The cache key is the part of the url before its parameters
            if (matcher.find()) {
                url = StringsKt.take(url, matcher.start());
            }
            // Removing a key that is absent does nothing.
            cache.remove(url);
        }
    }
}
