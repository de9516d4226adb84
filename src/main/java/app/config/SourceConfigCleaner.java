package app.config;

import java.util.List;
import sourcecache.SourceVariables;

/** Drops what the app keeps per source besides its row, once the sources are deleted. */
public final class SourceConfigCleaner {
    private SourceConfigCleaner() {
    }

    /** urls: the deleted sources' urls; their stored script variables go. */
    public static void remove(List<?> urls) {
        for (Object url : urls) {
            SourceVariables.remove((String) url);
        }
    }
}
