package activity;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Which reader menu entries sit in the left drawer (primary) and which in the read-aloud sheet,
 * by entry key. Stored as JSON under "readerMenuConfig".
 */
public final class ReaderMenuConfig {
    /** Reads and writes the stored JSON. */
    public static final Gson json = new Gson();

    /** Drawer keys of a fresh install; the reader menu's entry keys use the same names. */
    public static final List<String> defaultLeftDrawerItems = Collections.unmodifiableList(listOf(
            "chapterList", "bookmark", "search", "replaceRule", "readAloud", "autoPage", "theme", "moreConfig"));

    public static final Companion Companion = new Companion();

    public final List<String> leftDrawerItems;
    public final List<String> readAloudSheetItems;

    public ReaderMenuConfig(List<String> leftDrawerItems, List<String> readAloudSheetItems) {
        this.leftDrawerItems = leftDrawerItems;
        this.readAloudSheetItems = readAloudSheetItems;
    }

    /** JSON helpers (Kotlin-style companion, as the adapter calls them). */
    public static final class Companion {
        private Companion() {
        }

        public String toJson(ReaderMenuConfig config) {
            return json.toJson(config);
        }

        public ReaderMenuConfig fromJson(String text) {
            return json.fromJson(text, ReaderMenuConfig.class);
        }
    }

    static List<String> listOf(String... keys) {
        List<String> list = new ArrayList<>(keys.length);
        Collections.addAll(list, keys);
        return list;
    }

    /**
     * Drops blank keys and repeats: an entry shows once, in the first place it appears in (drawer
     * first). Missing lists (old or partial JSON) become empty.
     */
    public static ReaderMenuConfig normalize(ReaderMenuConfig config) {
        LinkedHashSet<String> seen = new LinkedHashSet<>();
        List<String> drawer = keep(config.leftDrawerItems, seen);
        List<String> sheet = keep(config.readAloudSheetItems, seen);
        return new ReaderMenuConfig(drawer, sheet);
    }

    /** The keys not seen yet, in order, blank ones dropped; they are added to seen. */
    static List<String> keep(List<String> keys, LinkedHashSet<String> seen) {
        List<String> out = new ArrayList<>();
        if (keys == null) {
            return out;
        }
        for (String key : keys) {
            if (key != null && !key.trim().isEmpty() && seen.add(key)) {
                out.add(key);
            }
        }
        return out;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReaderMenuConfig)) {
            return false;
        }
        ReaderMenuConfig other = (ReaderMenuConfig) obj;
        return java.util.Objects.equals(leftDrawerItems, other.leftDrawerItems)
                && java.util.Objects.equals(readAloudSheetItems, other.readAloudSheetItems);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(leftDrawerItems, readAloudSheetItems);
    }

    @Override
    public String toString() {
        return "ReaderMenuConfig(leftDrawerItems=" + leftDrawerItems + ", readAloudSheetItems=" + readAloudSheetItems + ")";
    }
}
