package utils

import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import java.io.File
import splitties.init.appCtx

/** A file or folder met by a uri (a file uri or a document's content uri) and its size in bytes. */
class FileDoc(val isDir: Boolean, val uri: Uri, val size: Long) {
    /** The last part of its path ("a.txt" of ".../Books/a.txt" or of a document "primary:Books/a.txt"). */
    val name: String
        get() = (uri.lastPathSegment ?: "").substringAfterLast('/').substringAfterLast(':')
}

/**
 * The entries of a folder (a file folder, or a document tree's) that filter keeps; null when it is
 * not a folder or cannot be listed.
 */
fun FileDoc.list(filter: (FileDoc) -> Boolean): ArrayList<FileDoc>? {
    if (!isDir) return null
    val docs = if (uri.scheme == "file") {
        File(uri.path!!).listFiles()?.map { FileDoc(it.isDirectory, Uri.fromFile(it), it.length()) }
    } else {
        DocumentFile.fromTreeUri(appCtx, uri)?.listFiles()?.map { FileDoc(it.isDirectory, it.uri, it.length()) }
    } ?: return null
    return docs.filterTo(ArrayList(), filter)
}
