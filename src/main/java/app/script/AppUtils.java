package app.script;

import io.legado.app.data.entities.AutoTaskRule;
import io.legado.app.data.entities.RssSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Source helpers of the script layer (app half of a merged utility class).
 */
public final class AppUtils {
    /** Source type passed with "sourceType" extras: a book source. */
    public static final int TYPE_BOOK = 0;
    /** Source type passed with "sourceType" extras: an RSS source. */
    public static final int TYPE_RSS = 1;

    private AppUtils() {
    }

    /**
     * The type screens such as the web view are told a source has: RSS sources are 1, book
     * sources (and anything else) 0.
     */
    public static int sourceType(Object source) {
        return source instanceof RssSource ? TYPE_RSS : TYPE_BOOK;
    }

    /**
     * The rules in the order of ids: a rule whose id is listed takes that place, the others follow
     * in their own order. Holds every rule once, so it is as long as rules.
     */
    public static ArrayList sortRulesByIds(List ids, List rules) {
        HashMap<String, Integer> place = new HashMap<>();
        for (int i = 0; i < ids.size(); i++) {
            place.putIfAbsent((String) ids.get(i), i);
        }
        ArrayList<AutoTaskRule> listed = new ArrayList<>();
        ArrayList<AutoTaskRule> rest = new ArrayList<>();
        for (Object item : rules) {
            AutoTaskRule rule = (AutoTaskRule) item;
            (place.containsKey(rule.getId()) ? listed : rest).add(rule);
        }
        listed.sort((a, b) -> Integer.compare(place.get(a.getId()), place.get(b.getId())));
        listed.addAll(rest);
        return listed;
    }

    /**
     * Drops what the scripts of sources of this type stored (their variables) under keys that
     * start with prefix, a source url: the source's own and those of its sub-pages.
     */
    public static void clearCacheByPrefix(Class<?> sourceType, String prefix) {
        android.content.SharedPreferences prefs = splitties.init.AppCtxKt.getAppCtx()
                .getSharedPreferences(sourcecache.SourceVariables.PREFS_NAME, android.content.Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = prefs.edit();
        for (String key : prefs.getAll().keySet()) {
            if (key.startsWith(prefix)) {
                editor.remove(key);
            }
        }
        editor.apply();
    }
}
