package app.sync;

import java.io.File;

import kotlin.jvm.functions.Function1;

/**
 * Keeps a file whose path starts with prefix (kind 27 of the merged lambda: BackupUtils keeps the
 * backgrounds that lie inside the backgrounds folder; the prefix ends with a separator, so a
 * sibling folder sharing the name's start is left out).
 */
public final class PathPrefixLambda implements Function1<File, Boolean> {
    public final String prefix;
    public final int kind;

    public PathPrefixLambda(String prefix, int kind) {
        this.prefix = prefix;
        this.kind = kind;
    }

    @Override
    public Boolean invoke(File file) {
        return file.getPath().startsWith(prefix);
    }
}
