package helper;

import java.util.concurrent.ConcurrentHashMap;

/**
 * What is kept in memory per online engine (HttpTTS), by its key; an engine's entry is dropped
 * when the engine is saved, so nothing made from its old settings is used again.
 */
public final class HttpTtsCache {
    public static final ConcurrentHashMap<String, Object> entries = new ConcurrentHashMap<>();

    private HttpTtsCache() {
    }
}
