package config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;

import androidx.preference.PreferenceManager;

import splitties.init.AppCtxKt;

/**
 * The app's settings, read from the default shared preferences. The fields mirror their
 * preference and are refreshed whenever it changes; httpLogRecording is also set in memory.
 */
public final class AppConfig {

    public static final AppConfig INSTANCE = new AppConfig();

    public static final String KEY_THREAD_COUNT = "threadCount";
    public static final String KEY_USE_THEME_BACKGROUND = "useThemeBackground";
    public static final String KEY_RECORD_HTTP_LOG = "recordHttpLog";
    public static final String KEY_USE_SYSTEM_TOAST = "useSystemToast";
    public static final String KEY_USER_AGENT = "userAgent";
    public static final String KEY_NIGHT_THEME = "isNightTheme";
    public static final String KEY_AUTO_LOAD = "autoLoad";
    public static final String KEY_AUTO_REFRESH = "autoRefresh";
    public static final String KEY_SELECTED_FOLDER = "selectedFolder";
    public static final String KEY_DISABLE_SCROLL_ANIMATION = "disableScrollAnimation";

    public static final int DEFAULT_THREAD_COUNT = 16;

    /** Concurrent tasks used by batch jobs (book updates, source checks). */
    public static int threadCount;
    /** Whether read-aloud and similar panels take the theme colour as background. */
    public static boolean useThemeBackground;
    /** Whether http requests are written to the log; set with its preference. */
    public static boolean httpLogRecording;
    /** Whether every toast is a new system toast instead of the shared one being reused. */
    public static boolean useSystemToast;
    /** User agent sent by web views and requests. */
    public static String userAgent;
    /** Whether lists jump instead of scrolling smoothly (to the top of a main page, say). */
    public static boolean disableScrollAnimation;

    // Kept as a field: the preferences hold only a weak reference to their listeners.
    private static final SharedPreferences.OnSharedPreferenceChangeListener listener =
            (prefs, key) -> load(prefs);

    static {
        SharedPreferences prefs = prefs();
        load(prefs);
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    private AppConfig() {
    }

    public static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(AppCtxKt.getAppCtx());
    }

    private static void load(SharedPreferences prefs) {
        threadCount = Math.max(1, prefs.getInt(KEY_THREAD_COUNT, DEFAULT_THREAD_COUNT));
        useThemeBackground = prefs.getBoolean(KEY_USE_THEME_BACKGROUND, false);
        httpLogRecording = prefs.getBoolean(KEY_RECORD_HTTP_LOG, false);
        useSystemToast = prefs.getBoolean(KEY_USE_SYSTEM_TOAST, false);
        disableScrollAnimation = prefs.getBoolean(KEY_DISABLE_SCROLL_ANIMATION, false);
        String ua = prefs.getString(KEY_USER_AGENT, null);
        userAgent = ua == null || ua.trim().isEmpty() ? defaultUserAgent() : ua;
    }

    private static String defaultUserAgent() {
        return "Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE
                + ") AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36";
    }

    public static int getThreadCount() {
        return threadCount;
    }

    /** The stored night setting; without one the system's night mode decides. */
    public static boolean isNightTheme() {
        SharedPreferences prefs = prefs();
        if (prefs.contains(KEY_NIGHT_THEME)) {
            return prefs.getBoolean(KEY_NIGHT_THEME, false);
        }
        Context context = AppCtxKt.getAppCtx();
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    /** Whether the reader loads the next content on its own. */
    public static boolean autoLoadEnabled() {
        return prefs().getBoolean(KEY_AUTO_LOAD, true);
    }

    /** Whether a loaded source list starts its search again at once. */
    public static boolean autoRefresh() {
        return prefs().getBoolean(KEY_AUTO_REFRESH, false);
    }

    /** Remembers the folder the user picked last. */
    public static void setSelectedFolder(String uri) {
        prefs().edit().putString(KEY_SELECTED_FOLDER, uri).apply();
    }
}
