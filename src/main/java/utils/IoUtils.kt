package utils

import io.legado.app.data.entities.BaseSource
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookSource
import java.io.ByteArrayInputStream
import java.io.File
import java.io.InputStream

object IoUtils {
    /** Deletes the file or folder at path, with what it holds. */
    @JvmStatic
    fun delete(path: String) {
        File(path).deleteRecursively()
    }

    /** The file at path, made (with its folders) when it is missing. */
    @JvmStatic
    fun createFile(path: String): File {
        val file = File(path)
        file.parentFile?.mkdirs()
        if (!file.exists()) {
            file.createNewFile()
        }
        return file
    }

    /** The file at the path of the names below root, made (with its folders) when it is missing. */
    @JvmStatic
    fun createFile(root: File, vararg subDirFiles: String): File =
        createFile(subDirFiles.fold(root) { dir, name -> File(dir, name) }.path)

    /** The source's script that decodes its images (a book source's imageDecode), null when it has none. */
    @JvmStatic
    fun imageDecodeOf(source: BaseSource?): String? =
        (source as? BookSource)?.ruleContent?.imageDecode?.takeIf { it.isNotBlank() }

    /**
     * The image bytes from url decoded by the source's image decode script (bound: result = bytes,
     * src = url, book); the bytes as they are when it has none; null when the script gives no bytes.
     */
    @JvmStatic
    fun decodeImageBytes(url: String, bytes: ByteArray, source: BaseSource?, book: Book?): ByteArray? {
        val js = imageDecodeOf(source) ?: return bytes
        return source!!.evalJS(js, mapOf("result" to bytes, "src" to url, "book" to book)) as? ByteArray
    }

    /** The image stream from url decoded as decodeImageBytes does; the stream itself when the source has no script. */
    @JvmStatic
    fun decodeImageStream(url: String, stream: InputStream, source: BaseSource?): InputStream? {
        if (imageDecodeOf(source) == null) return stream
        val bytes = stream.use { it.readBytes() }
        return decodeImageBytes(url, bytes, source, null)?.let { ByteArrayInputStream(it) }
    }
}
