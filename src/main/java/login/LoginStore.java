package login;

import android.content.Context;
import android.content.SharedPreferences;

import splitties.init.AppCtxKt;

/**
 * What a source's login keeps between runs: its login info (the form's values, a JSON object) and
 * its login header (a JSON object of request headers), one entry per source key.
 */
public final class LoginStore {
    public static final String PREFS_NAME = "source_login";

    private LoginStore() {
    }

    private static SharedPreferences prefs() {
        return AppCtxKt.getAppCtx().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String get(String key) {
        return prefs().getString(key, null);
    }

    public static void put(String key, String value) {
        prefs().edit().putString(key, value).commit();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).commit();
    }

    /** The script of a text written as one ("@js:..." or "<js>...</js>"), else null. */
    public static String scriptOf(String text) {
        if (text == null) {
            return null;
        }
        String trimmed = text.trim();
        if (trimmed.startsWith("@js:")) {
            return trimmed.substring(4);
        }
        if (trimmed.startsWith("<js>")) {
            int end = trimmed.lastIndexOf("</");
            return trimmed.substring(4, end > 4 ? end : trimmed.length());
        }
        return null;
    }
}
