/*
 * Predicate over files: it answers onMatch when PathMatcher.matches the file's absolute path and
 * onMismatch otherwise, so the two flags pick which side of the match passes a filter.
 */
package app.backup;

import app.task2.PathMatcher;

import java.io.File;

import kotlin.jvm.functions.Function1;

public final class PathMatchFilter implements Function1 {
    public final boolean $onMatch;
    public final boolean $onMismatch;

    public PathMatchFilter(boolean onMatch, boolean onMismatch) {
        this.$onMatch = onMatch;
        this.$onMismatch = onMismatch;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        File file = (File) obj;
        file.getClass();
        return PathMatcher.matches(file.getAbsolutePath()) ? Boolean.valueOf(this.$onMatch) : Boolean.valueOf(this.$onMismatch);
    }
}
