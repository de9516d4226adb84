package app.loader;

import android.content.Context;
import android.net.Uri;

/**
 * App half of a class R8 merged with library code (menu-presenter and GIF-encoder callbacks, an
 * unseekable media seeker): the loader typed by the type given at construction. The library half
 * and the book/chapter cache getters (their cache classes are not built yet) stay in pending/.
 */
public class ChapterContentLoader {

    public final int type;

    public ChapterContentLoader(int type) {
        this.type = type;
    }

    /**
     * Returns a type 18 loader only when the URI can be opened for reading. An "assets" URI is
     * looked up by its first path segment; any other scheme goes through the content resolver. Any
     * exception, including a null scheme, is printed and yields null.
     */
    public static ChapterContentLoader fromUri(Context context, Uri uri) {
        try {
            if (uri.getScheme().equals("assets")) {
                context.getApplicationContext().getResources().getAssets()
                        .openFd(uri.getPathSegments().get(0));
            } else {
                context.getApplicationContext().getContentResolver()
                        .openAssetFileDescriptor(uri, "r");
            }
            return new ChapterContentLoader(18);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public ChapterContentLoader(Object source, int type) {
        this.type = type;
    }

}
