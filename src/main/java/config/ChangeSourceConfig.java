package config;

/**
 * The change-source search's options, kept in the default preferences: whether each book found
 * on another source also has its detail page (loadInfo) and its table of contents (loadToc) read,
 * for the latest chapter shown beside it.
 */
public final class ChangeSourceConfig {
    public static final String KEY_LOAD_INFO = "changeSourceLoadInfo";
    public static final String KEY_LOAD_TOC = "changeSourceLoadToc";

    private ChangeSourceConfig() {
    }

    public static boolean isLoadInfo() {
        return AppConfig.prefs().getBoolean(KEY_LOAD_INFO, false);
    }

    public static boolean isLoadToc() {
        return AppConfig.prefs().getBoolean(KEY_LOAD_TOC, false);
    }

    /** Sets the option under key; returns the new value. */
    public static boolean toggle(String key) {
        boolean value = !AppConfig.prefs().getBoolean(key, false);
        AppConfig.prefs().edit().putBoolean(key, value).apply();
        return value;
    }
}
