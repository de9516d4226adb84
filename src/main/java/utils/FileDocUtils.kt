package utils

import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import splitties.init.appCtx
import java.io.File
import java.io.IOException

/** Files in a folder met by a uri (a file uri's folder or a picked document tree). */
object FileDocUtils {
    /** The file name in the folder dir, made when missing (an existing one is reused). */
    @JvmStatic
    fun createFile(dir: FileDoc, name: String): FileDoc {
        if (dir.uri.scheme == "file") {
            val file = File(dir.uri.path!!, name)
            file.parentFile?.mkdirs()
            file.createNewFile()
            return FileDoc(false, Uri.fromFile(file), file.length())
        }
        val tree = DocumentFile.fromTreeUri(appCtx, dir.uri) ?: throw IOException("cannot open ${dir.uri}")
        val doc = tree.findFile(name) ?: tree.createFile("application/octet-stream", name)
            ?: throw IOException("cannot create $name in ${dir.uri}")
        return FileDoc(false, doc.uri, doc.length())
    }

    /** Writes the bytes of file into doc, replacing what it held. */
    @JvmStatic
    fun writeFile(doc: FileDoc, file: File) {
        if (doc.uri.scheme == "file") {
            file.copyTo(File(doc.uri.path!!), true)
            return
        }
        val out = appCtx.contentResolver.openOutputStream(doc.uri, "wt") ?: throw IOException("cannot write ${doc.uri}")
        out.use { stream -> file.inputStream().use { it.copyTo(stream) } }
    }
}
