package utils

import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import java.io.File
import java.text.DecimalFormat
import kotlin.math.log10
import kotlin.math.pow
import splitties.init.appCtx

object FileExtensions {
    /** Whether file lies inside dir (by their canonical paths, so ".." cannot lead out). */
    @JvmStatic
    fun isInside(file: File, dir: File): Boolean =
        file.canonicalPath.startsWith(dir.canonicalPath + File.separator)

    /** The file or folder behind uri: a file uri's file, else the document the uri names. */
    @JvmStatic
    fun fileDocOf(isDir: Boolean, uri: Uri): FileDoc {
        val size = if (uri.scheme == "file") {
            File(uri.path!!).length()
        } else {
            DocumentFile.fromSingleUri(appCtx, uri)?.length() ?: 0L
        }
        return FileDoc(isDir, uri, size)
    }

    /** A byte count for people: "512B", "1.5KB", "2MB", ... */
    @JvmStatic
    fun formatSize(size: Long): String {
        if (size <= 0) {
            return "0"
        }
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        val group = (log10(size.toDouble()) / log10(1024.0)).toInt().coerceAtMost(units.size - 1)
        return DecimalFormat("#,##0.##").format(size / 1024.0.pow(group)) + units[group]
    }
}
