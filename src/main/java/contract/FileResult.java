package contract;

import android.net.Uri;

/** Result of a file launcher: the picked or written file, or null when nothing was done. */
public final class FileResult {
    public final Uri uri;

    public FileResult(Uri uri) {
        this.uri = uri;
    }
}
