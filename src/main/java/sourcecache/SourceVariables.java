package sourcecache;

import android.content.Context;
import android.content.SharedPreferences;

import splitties.init.AppCtxKt;

/** The variables a source's scripts stored, kept per bookSourceUrl. */
public final class SourceVariables {
    public static final String PREFS_NAME = "source_variables";

    private SourceVariables() {
    }

    private static SharedPreferences prefs() {
        return AppCtxKt.getAppCtx().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Drops the variables kept for this source url (after a rename or delete). */
    public static void remove(String sourceUrl) {
        if (sourceUrl == null) {
            return;
        }
        prefs().edit().remove(sourceUrl).apply();
    }

    /** The variable kept for this source url, null when none. */
    public static String get(String sourceUrl) {
        return prefs().getString(sourceUrl, null);
    }

    /** Keeps variable for this source url; null drops it. */
    public static void put(String sourceUrl, String variable) {
        if (variable == null) {
            remove(sourceUrl);
        } else {
            prefs().edit().putString(sourceUrl, variable).apply();
        }
    }
}
