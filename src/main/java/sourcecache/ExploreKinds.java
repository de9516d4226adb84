package sourcecache;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import io.legado.app.data.entities.BookSource;
import io.legado.app.data.entities.rule.ExploreKind;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Explore entries parsed from each book source's explore url, cached per source url until the
 * source's url or explore url changes.
 */
public final class ExploreKinds {
    private static final ConcurrentHashMap<String, List<ExploreKind>> cache = new ConcurrentHashMap<>();

    private ExploreKinds() {
    }

    /** Drops the cached entries of source. */
    public static void clear(BookSource source) {
        cache.remove(key(source));
    }

    /**
     * The entries of source's explore url: a JSON array of entries, or "title::url" items split
     * by "&&" or new lines. A script url cannot be run here and gives one "ERROR:" entry.
     */
    public static List<ExploreKind> load(BookSource source) {
        String key = key(source);
        List<ExploreKind> cached = cache.get(key);
        if (cached != null) {
            return cached;
        }
        String exploreUrl = source.getExploreUrl();
        if (exploreUrl == null || exploreUrl.trim().isEmpty()) {
            return Collections.emptyList();
        }
        String text = exploreUrl.trim();
        List<ExploreKind> kinds = new ArrayList<>();
        if (text.startsWith("<js>") || text.regionMatches(true, 0, "@js:", 0, 4)) {
            kinds.add(new ExploreKind("ERROR:" + source.getBookSourceName(), "script explore url is not supported"));
            return kinds;
        }
        if (parse(text, kinds)) {
            cache.put(key, kinds);
        }
        return kinds;
    }

    /** The entries of an explore text: a JSON array of entries, or "title::url" items. */
    public static List<ExploreKind> parse(String text) {
        List<ExploreKind> kinds = new ArrayList<>();
        parse(text.trim(), kinds);
        return kinds;
    }

    /** Adds text's entries to kinds; false (with one "ERROR:" entry) when its JSON is bad. */
    private static boolean parse(String text, List<ExploreKind> kinds) {
        if (text.startsWith("[")) {
            try {
                List<ExploreKind> parsed = new Gson().fromJson(text, new TypeToken<List<ExploreKind>>() { }.getType());
                if (parsed != null) {
                    for (ExploreKind kind : parsed) {
                        if (kind != null) {
                            kinds.add(kind);
                        }
                    }
                }
            } catch (RuntimeException e) {
                kinds.add(new ExploreKind("ERROR:" + e.getLocalizedMessage(), text));
                return false;
            }
        } else {
            for (String item : text.split("(&&|\n)+")) {
                String line = item.trim();
                if (line.isEmpty()) {
                    continue;
                }
                int sep = line.indexOf("::");
                if (sep < 0) {
                    kinds.add(new ExploreKind(line, null));
                } else {
                    kinds.add(new ExploreKind(line.substring(0, sep).trim(), line.substring(sep + 2).trim()));
                }
            }
        }
        return true;
    }

    private static String key(BookSource source) {
        return source.getBookSourceUrl() + "\n" + source.getExploreUrl();
    }
}
