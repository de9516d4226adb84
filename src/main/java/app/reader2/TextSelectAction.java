package app.reader2;

import com.shp.novelassistant.R;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The actions of the reader's text-selection menu: the key stored in the text-select menu config
 * ("textSelectMenuConfig", see activity.TextSelectMenuConfig) and the title shown for it.
 */
public enum TextSelectAction {
    REPLACE("replace", R.string.replace),
    COPY("copy", R.string.copy),
    BOOKMARK("bookmark", R.string.bookmark),
    READ_ALOUD("readAloud", R.string.read_aloud),
    DICT("dict", R.string.dict),
    SEARCH("search", R.string.search),
    BROWSER("browser", R.string.browser),
    SHARE("share", R.string.share),
    HIGHLIGHT("highlight", R.string.highlight);

    /** Every action by its key. */
    public static final Map<String, TextSelectAction> byKey;

    static {
        Map<String, TextSelectAction> map = new LinkedHashMap<>();
        for (TextSelectAction action : values()) {
            map.put(action.key, action);
        }
        byKey = Collections.unmodifiableMap(map);
    }

    public final String key;
    /** String resource of the title. */
    public final int title;

    TextSelectAction(String key, int title) {
        this.key = key;
        this.title = title;
    }
}
