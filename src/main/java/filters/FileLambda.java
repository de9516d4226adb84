package filters;

import java.io.File;

import kotlin.jvm.functions.Function1;

/**
 * File steps of the backup's cover and background copies (BackupUtils), by kind: 2 keeps the
 * regular files of a folder walk, 3 keeps the background paths that name an existing regular file,
 * 4 gives a file's path, the key that drops a background named twice.
 */
public final class FileLambda implements Function1 {
    public final int kind;

    public FileLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object obj) {
        File file = (File) obj;
        switch (kind) {
            case 2:
            case 3:
                return file.isFile();
            default:
                return file.getPath();
        }
    }
}
