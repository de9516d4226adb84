package app.task2;

import data.AppDb;

/**
 * Tells a book's cover among the files of the covers folder: a path matches when a book on the
 * shelf keeps its cover there (its persisted or custom cover).
 */
public final class PathMatcher {
    private PathMatcher() {
    }

    public static boolean matches(String path) {
        return AppDb.get().getBookDao().hasCover(path);
    }
}
