package filters;

import config.AppConfig;

/**
 * Folders whose books are not read in place but opened as plain files: the preference
 * "blockedBookPaths" lists them, one path per line.
 */
public final class BookPathFilter {
    public static final BookPathFilter instance = new BookPathFilter();
    public static final String KEY = "blockedBookPaths";

    private BookPathFilter() {
    }

    /** Whether path lies in (or is) one of the listed folders. */
    public boolean isBlocked(String path) {
        if (path == null) {
            return false;
        }
        String list = AppConfig.prefs().getString(KEY, "");
        for (String line : list.split("\n")) {
            String dir = line.trim();
            if (dir.isEmpty()) {
                continue;
            }
            if (path.equals(dir) || path.startsWith(dir.endsWith("/") ? dir : dir + "/")) {
                return true;
            }
        }
        return false;
    }
}
