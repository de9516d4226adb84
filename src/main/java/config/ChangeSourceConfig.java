package config;

/**
 * The change-source search's options, kept in the default preferences: whether each book found
 * on another source also has its detail page (loadInfo) and its table of contents (loadToc) read,
 * for the latest chapter shown beside it; and the menu's other options: load word count, sort by
 * response time, and the word count filter.
 */
public final class ChangeSourceConfig {
    public static final String KEY_LOAD_INFO = "changeSourceLoadInfo";
    public static final String KEY_LOAD_TOC = "changeSourceLoadToc";
    public static final String KEY_LOAD_WORD_COUNT = "changeSourceLoadWordCount";
    public static final String KEY_SORT_RESPOND_TIME = "changeSourceSortRespondTime";
    /** The word count filter: 0 off, 1 absolute, 2 relative (the filter dialog's rows). */
    public static final String KEY_WORD_COUNT_FILTER = "changeSourceWordCountFilter";

    private ChangeSourceConfig() {
    }

    public static boolean isLoadInfo() {
        return AppConfig.prefs().getBoolean(KEY_LOAD_INFO, false);
    }

    public static boolean isLoadToc() {
        return AppConfig.prefs().getBoolean(KEY_LOAD_TOC, false);
    }

    public static boolean isLoadWordCount() {
        return AppConfig.prefs().getBoolean(KEY_LOAD_WORD_COUNT, false);
    }

    public static int getWordCountFilter() {
        return AppConfig.prefs().getInt(KEY_WORD_COUNT_FILTER, 0);
    }

    public static void setWordCountFilter(int filter) {
        AppConfig.prefs().edit().putInt(KEY_WORD_COUNT_FILTER, filter).apply();
    }

    /** Sets the option under key; returns the new value. */
    public static boolean toggle(String key) {
        boolean value = !AppConfig.prefs().getBoolean(key, false);
        AppConfig.prefs().edit().putBoolean(key, value).apply();
        return value;
    }
}
