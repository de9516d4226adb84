package tasks

import activity.SkinFileUtils
import android.content.Context
import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import java.io.File
import java.util.concurrent.atomic.AtomicReference
import java.util.zip.ZipInputStream
import kotlin.coroutines.Continuation

/**
 * Stages a picked bottom-bar skin (kind 12, run on IO by the skin screen's import): a zip of
 * images as exported, or a folder of images, is copied into a new staging folder. Every file must
 * be an image, 32 MB at most in total, and at least one image must arrive. The result is the
 * session id (the staging folder's name); it is also put in [status] so the caller can remove
 * the folder if nobody takes it over. (The skins draft SkinResultCallback stages the same way.)
 */
class SkinImportStep(
    private val image: Uri,
    private val activity: Context,
    private val status: AtomicReference<String>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Result<String> {

    override suspend fun invoke(scope: CoroutineScope): Result<String> {
        scope.ensureActive()
        val result = stage(activity, image)
        result.getOrNull()?.let { status.set(it) }
        return result
    }

    companion object {
        private const val MAX_BYTES = 32L * 1024 * 1024

        /** Stages [uri] into a new staging folder and returns its session id. */
        @JvmStatic
        fun stage(context: Context, uri: Uri): Result<String> = runCatching {
            val importDir = SkinFileUtils.createImportDir()
            try {
                val folder = if (uri.scheme == "file") uri.path?.let { File(it) } else null
                if (folder != null && folder.isDirectory) {
                    var total = 0L
                    SkinFileUtils.listSkinFiles(folder).forEach { file ->
                        require(SkinFileUtils.isImage(file)) { "invalid image" }
                        total += file.length()
                        require(total <= MAX_BYTES) { "skin too large" }
                        file.copyTo(File(importDir, file.name), false)
                    }
                } else {
                    unzip(context, uri, importDir)
                }
                require(SkinFileUtils.listImages(importDir).isNotEmpty()) { "no images" }
                importDir.name
            } catch (error: Throwable) {
                importDir.deleteRecursively()
                throw error
            }
        }

        private fun unzip(context: Context, uri: Uri, importDir: File) {
            val input = context.contentResolver.openInputStream(uri) ?: error("cannot open skin")
            var total = 0L
            var entries = 0
            ZipInputStream(input.buffered()).use { zip ->
                while (true) {
                    val entry = zip.nextEntry ?: break
                    if (entry.isDirectory) continue
                    // Only the file name is kept, so an entry cannot reach outside the folder.
                    val name = File(entry.name).name
                    if (name.isEmpty() || name.startsWith(".")) continue
                    val target = File(importDir, name)
                    target.outputStream().use { out ->
                        val buffer = ByteArray(8192)
                        while (true) {
                            val read = zip.read(buffer)
                            if (read < 0) break
                            total += read
                            require(total <= MAX_BYTES) { "skin too large" }
                            out.write(buffer, 0, read)
                        }
                    }
                    require(SkinFileUtils.isImage(target)) { "invalid image" }
                    entries++
                }
            }
            // A file that is no zip archive yields no entries.
            require(entries > 0) { "not a skin" }
        }
    }
}
