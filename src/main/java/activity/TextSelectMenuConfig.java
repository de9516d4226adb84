package activity;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Which text-selection actions show in the floating bar (primary) and which in its "more" list
 * (secondary), by action key. Stored as JSON under "textSelectMenuConfig".
 */
public final class TextSelectMenuConfig {
    /** Reads and writes the stored JSON. */
    public static final Gson jsonMapper = new Gson();

    /** Bar and "more" keys of a fresh install; the reader's TextSelectAction keys use the same names. */
    public static final List<String> DEFAULT_PRIMARY = Collections.unmodifiableList(ReaderMenuConfig.listOf("replace", "copy", "bookmark", "readAloud", "dict"));
    public static final List<String> DEFAULT_SECONDARY = Collections.unmodifiableList(ReaderMenuConfig.listOf("search", "browser", "share", "highlight"));
    /** With "expandTextMenu" on, every action sits in the bar. */
    public static final List<String> EXPANDED;

    static {
        List<String> all = new ArrayList<>(DEFAULT_PRIMARY);
        all.addAll(DEFAULT_SECONDARY);
        EXPANDED = Collections.unmodifiableList(all);
    }

    public final List<String> primary;
    public final List<String> secondary;

    public TextSelectMenuConfig(List<String> primary, List<String> secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Drops blank keys and repeats: a key shows once, in the first zone it appears in (primary
     * first). Missing lists (old or partial JSON) become empty.
     */
    public static TextSelectMenuConfig normalize(TextSelectMenuConfig config) {
        LinkedHashSet<String> seen = new LinkedHashSet<>();
        List<String> primary = ReaderMenuConfig.keep(config.primary, seen);
        List<String> secondary = ReaderMenuConfig.keep(config.secondary, seen);
        return new TextSelectMenuConfig(primary, secondary);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextSelectMenuConfig)) {
            return false;
        }
        TextSelectMenuConfig other = (TextSelectMenuConfig) obj;
        return java.util.Objects.equals(primary, other.primary) && java.util.Objects.equals(secondary, other.secondary);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(primary, secondary);
    }

    @Override
    public String toString() {
        return "TextSelectMenuConfig(primary=" + primary + ", secondary=" + secondary + ")";
    }
}
