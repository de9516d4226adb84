package utils

import android.net.Uri

/** A file or folder met by a uri (a file uri or a document's content uri) and its size in bytes. */
class FileDoc(val isDir: Boolean, val uri: Uri, val size: Long)
