package app.cover;

import java.io.File;
import java.io.IOException;

import kotlin.jvm.functions.Function1;

/**
 * Turns a reading background's path into its file (kind 2 of the merged lambda): an absolute path
 * as it is, a bare name inside the backgrounds folder root; canonical, so a "../" cannot leave it
 * unseen.
 */
public final class BgFileMapper implements Function1<String, File> {
    public final File root;
    public final int kind;

    public BgFileMapper(File root, int kind) {
        this.root = root;
        this.kind = kind;
    }

    @Override
    public File invoke(String path) {
        File file = new File(path);
        if (!file.isAbsolute()) {
            file = new File(root, path);
        }
        try {
            return file.getCanonicalFile();
        } catch (IOException e) {
            return file.getAbsoluteFile();
        }
    }
}
