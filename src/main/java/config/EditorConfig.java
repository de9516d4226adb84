package config;

import androidx.preference.PreferenceManager;
import splitties.init.AppCtxKt;

/** Settings of the source editor. */
public final class EditorConfig {
    /** Default preference with the most lines an editable field shows before it scrolls. */
    public static final String MAX_LINES_KEY = "sourceEditMaxLine";

    private EditorConfig() {
    }

    /** The most lines an editable field shows (12 unless set; at least 1). */
    public static int getMaxLines() {
        int lines = PreferenceManager.getDefaultSharedPreferences(AppCtxKt.getAppCtx()).getInt(MAX_LINES_KEY, 12);
        return Math.max(1, lines);
    }
}
