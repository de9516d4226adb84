package app.book.coroutine;

import android.content.Context;
import android.content.SharedPreferences;

import splitties.init.AppCtxKt;

/**
 * Small saved strings kept across runs, by key (e.g. the urls a screen imported from before).
 */
public final class PreferenceSaver {
    private static final String PREFS_NAME = "preferenceSaver";
    private static PreferenceSaver instance;

    private final SharedPreferences prefs;

    private PreferenceSaver(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** The app's store. */
    public static synchronized PreferenceSaver get() {
        if (instance == null) {
            instance = new PreferenceSaver(
                    AppCtxKt.getAppCtx().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE));
        }
        return instance;
    }

    /** The string saved under key, or null when there is none. */
    public String getAsString(String key) {
        return prefs.getString(key, null);
    }

    /** Saves value under key; a null value removes the key. */
    public void put(String key, String value) {
        if (value == null) {
            prefs.edit().remove(key).apply();
        } else {
            prefs.edit().putString(key, value).apply();
        }
    }

    /** Removes the string saved under key. */
    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
