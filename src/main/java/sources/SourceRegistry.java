package sources;

import io.legado.app.data.entities.BookSource;

import java.util.concurrent.ConcurrentHashMap;

/** Book sources already read, by bookSourceUrl; an entry is evicted when its record changes. */
public final class SourceRegistry {
    public static final ConcurrentHashMap<String, BookSource> cache = new ConcurrentHashMap<>();

    private SourceRegistry() {
    }
}
