/*
 * Resolves the process working directory once, at class load, to a canonical path string in
 * CURRENT_DIR. The resolution can fail in two ways: a missing directory, or an IOException while
 * canonicalising. Either failure escapes the static initializer. The first use of the class then
 * fails with ExceptionInInitializerError, and later uses fail with NoClassDefFoundError.
 */
package app.util;

import java.io.File;
import java.io.FileNotFoundException;

import kotlinx.io.files.FileSystemJvmKt;

public abstract class WorkingDirectory {
    public static final String CURRENT_DIR;

    static {
        // A missing "." throws FileNotFoundException. The canonical form resolves "." and "..".
        String canonicalPath = null;
        try {
            File file = new File(".");
            FileSystemJvmKt.SystemFileSystem.getClass();
            if (file.exists()) {
                File canonicalFile = file.getCanonicalFile();
                canonicalFile.getClass();
                canonicalPath = canonicalFile.toString();
                canonicalPath.getClass();
            } else {
                throw new FileNotFoundException(file.getAbsolutePath());
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
        CURRENT_DIR = canonicalPath;
    }

    // Rethrows checked exceptions from the initializer without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
