package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

import splitties.init.AppCtxKt;

/** Per-source settings, one entry per bookSourceUrl. */
public final class SourcePrefs {
    public static final String PREFS_NAME = "source_prefs";

    private SourcePrefs() {
    }

    private static SharedPreferences prefs() {
        return AppCtxKt.getAppCtx().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Removes the entries of these source urls. */
    public static void remove(List<String> sourceUrls) {
        SharedPreferences.Editor editor = prefs().edit();
        for (String url : sourceUrls) {
            if (url != null) {
                editor.remove(url);
            }
        }
        editor.apply();
    }
}
