package config;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import splitties.init.AppCtxKt;

/**
 * The code editor's settings, read from the default preferences when first used: soft word wrap
 * ("editorWordWrap"), text size in sp ("editorTextSize") and which non-printable characters are
 * drawn ("editorNonPrintableFlags", sora-editor's flags).
 */
public final class EditorSettings {
    public static boolean wordWrap;
    public static int textSize;
    public static int nonPrintableFlags;

    static {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppCtxKt.getAppCtx());
        wordWrap = prefs.getBoolean("editorWordWrap", false);
        textSize = prefs.getInt("editorTextSize", 14);
        nonPrintableFlags = prefs.getInt("editorNonPrintableFlags", 0);
    }

    private EditorSettings() {
    }
}
