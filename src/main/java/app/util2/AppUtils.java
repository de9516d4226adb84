package app.util2;

import android.view.View;
import android.widget.RadioGroup;

import app.book.coroutine.ToastUtils;

import java.io.File;

/**
 * App half of a helper class R8 merged with library code (BouncyCastle, CameraX, hashes, a
 * class-file reader, Guava checks): a folder's files deleted and a radio group's child by index.
 * The rest waits in pending/app/util2/AppUtils.java.
 */
public abstract class AppUtils {
    public static void deleteFilesInDirectory(final File rootPath) {
        // Only regular files directly inside rootPath are removed; subdirectories and their
        // contents stay. A null listing means nothing is done, and a false return from delete is
        // not reported.
        File[] files = rootPath.listFiles();
        if (files != null) {
            for (File file : files) {
                if (!file.isDirectory() && file.exists()) {
                    try {
                        file.delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public static final View getChildOrThrow(RadioGroup radioGroup, int index) {
        var childAt = radioGroup.getChildAt(index);
        if (childAt != null) return childAt;

        ToastUtils.indexOutOfBounds("Index: " + index + ", Size: ", radioGroup.getChildCount());
        return null;
    }
}
