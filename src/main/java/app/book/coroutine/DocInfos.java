package app.book.coroutine;

import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;

import splitties.init.AppCtxKt;

/**
 * A file or folder named by a uri: a content uri (storage access framework) or a file path.
 */
public final class DocInfos {
    /** The display name (for a file uri the last path segment). */
    public final String name;
    public final boolean isDir;
    public final Uri uri;
    /** The document it was listed as, or null when read from a bare uri. */
    public final DocumentFile doc;

    public DocInfos(String name, boolean isDir, Uri uri) {
        this.name = name;
        this.isDir = isDir;
        this.uri = uri;
        this.doc = null;
    }

    /** An entry listed from a folder. */
    public DocInfos(DocumentFile doc) {
        this.name = doc.getName() != null ? doc.getName() : "";
        this.isDir = doc.isDirectory();
        this.uri = doc.getUri();
        this.doc = doc;
    }

    /** The file path for a file uri, else the uri itself. */
    public String getPath() {
        if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
            return uri.getPath();
        }
        return uri.toString();
    }

    /** Reads the name of the document at uri; isDir says whether uri names a folder (tree uri). */
    public static DocInfos fromUri(boolean isDir, Uri uri) {
        String name = null;
        if ("content".equals(uri.getScheme())) {
            DocumentFile doc = isDir
                    ? DocumentFile.fromTreeUri(AppCtxKt.getAppCtx(), uri)
                    : DocumentFile.fromSingleUri(AppCtxKt.getAppCtx(), uri);
            if (doc != null) {
                name = doc.getName();
            }
        } else {
            String path = uri.getPath();
            if (path != null) {
                name = new File(path).getName();
            }
        }
        // A provider that reports no name falls back to the last path segment.
        if (name == null) {
            name = uri.getLastPathSegment() != null ? uri.getLastPathSegment() : "";
        }
        return new DocInfos(name, isDir, uri);
    }
}
