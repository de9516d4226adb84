package activity

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.preference.PreferenceManager
import splitties.init.appCtx
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.UUID
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * The app's bottom bar skin folder. Each skin is a folder of images under rootDir(); folders whose
 * names start with a dot are work folders (imports being staged, backups, deletions) and are never
 * skins. The chosen skin's name is kept in the default preferences; "" is the built-in skin.
 */
object SkinFileUtils {

    /** Preference key of the chosen skin; it is also the event key the bottom bar listens on. */
    const val PREF_KEY = "bottomBarSkin"

    /** Prefix of a staged import folder; its name is the import's session id. */
    private const val IMPORT_PREFIX = ".import-"

    private val IMAGE_EXTENSIONS = setOf("png", "jpg", "jpeg", "webp", "gif", "bmp")

    @JvmStatic
    fun rootDir(): File {
        val dir = File(appCtx.filesDir, "bottomBarSkin")
        if (!dir.isDirectory) dir.mkdirs()
        return dir
    }

    /** Name of the chosen skin, "" for the built-in one. */
    @JvmStatic
    fun currentSkinName(): String {
        return PreferenceManager.getDefaultSharedPreferences(appCtx).getString(PREF_KEY, null) ?: ""
    }

    @JvmStatic
    fun setCurrentSkin(name: String) {
        PreferenceManager.getDefaultSharedPreferences(appCtx).edit().putString(PREF_KEY, name).apply()
    }

    /** A skin name is one plain path segment that does not start with a dot. */
    @JvmStatic
    fun isSafeName(name: String): Boolean {
        return name.isNotBlank() && !name.startsWith(".") && !name.contains('/') &&
            !name.contains('\\') && name != ".."
    }

    /** The folder of an installed skin, or null when the name is unsafe or no such folder exists. */
    @JvmStatic
    fun findSkinDir(name: String?): File? {
        if (name == null || !isSafeName(name)) return null
        val dir = File(rootDir(), name)
        return if (dir.exists()) dir else null
    }

    /** True when the skin is installed and holds at least one image. */
    @JvmStatic
    fun isValid(name: String): Boolean {
        val dir = findSkinDir(name) ?: return false
        return dir.isDirectory && listImages(dir).isNotEmpty()
    }

    /** The skin's images packed into a zip archive. */
    @JvmStatic
    fun exportSkin(name: String?): Result<ByteArray> = runCatching {
        val dir = findSkinDir(name)?.takeIf { it.isDirectory } ?: error("skin not found")
        val images = listImages(dir)
        require(images.isNotEmpty()) { "no images" }
        val bytes = ByteArrayOutputStream()
        ZipOutputStream(bytes).use { zip ->
            for (file in images) {
                zip.putNextEntry(ZipEntry(file.name))
                file.inputStream().use { it.copyTo(zip) }
                zip.closeEntry()
            }
        }
        bytes.toByteArray()
    }

    /** The staged import folder of a session id, or null when the id names no staged folder. */
    @JvmStatic
    fun stagedFile(sessionId: String?): File? {
        if (sessionId == null || !sessionId.startsWith(IMPORT_PREFIX) || sessionId.contains('/')) return null
        val dir = File(rootDir(), sessionId)
        return if (dir.exists()) dir else null
    }

    /**
     * Installs the staged folder of [sessionId] as the skin [name] and returns the name, or null
     * when nothing with images is staged. With [editName] that skin is replaced (renamed to [name]
     * when it differs, the chosen skin following it); otherwise an existing skin [name] is refused.
     * The replaced folder is moved aside first and comes back if the staged one cannot be moved in.
     */
    @JvmStatic
    fun installSkin(sessionId: String?, name: String, editName: String?): String? {
        require(isSafeName(name)) { "invalid name" }
        val staged = stagedFile(sessionId)?.takeIf { it.isDirectory } ?: return null
        if (listImages(staged).isEmpty()) return null
        val old = editName?.let { findSkinDir(it) }
        val target = File(rootDir(), name)
        check(!target.exists() || target == old) { "skin exists" }
        val backup = File(rootDir(), ".backup-" + UUID.randomUUID())
        if (old != null && !old.renameTo(backup)) error("cannot replace skin")
        if (!staged.renameTo(target)) {
            if (old != null) backup.renameTo(old)
            error("cannot install skin")
        }
        backup.deleteRecursively()
        if (editName != null && editName != name && currentSkinName() == editName) {
            setCurrentSkin(name)
        }
        return name
    }

    /** A new empty staging folder; its name is the session id of this import. */
    @JvmStatic
    fun createImportDir(): File {
        val dir = File(rootDir(), IMPORT_PREFIX + UUID.randomUUID())
        if (!dir.mkdirs()) throw IllegalStateException("cannot create import directory")
        return dir
    }

    /** Removes everything inside the share folder, keeping the folder itself. */
    @JvmStatic
    fun cleanShareDir(dir: File) {
        dir.listFiles()?.forEach { it.deleteRecursively() }
    }

    /**
     * A skin given by an installed skin's name, or by a picked path (plain path or file uri), as a
     * File; null when nothing is there.
     */
    @JvmStatic
    fun resolveSkinDir(path: String?): File? {
        if (path.isNullOrBlank()) return null
        findSkinDir(path)?.let { return it }
        val file = if (path.startsWith("file:")) {
            Uri.parse(path).path?.let { File(it) } ?: return null
        } else {
            File(path)
        }
        return if (file.exists()) file else null
    }

    /** The regular, non-hidden files of a skin folder, by name. */
    @JvmStatic
    fun listSkinFiles(dir: File): List<File> {
        return dir.listFiles()?.filter { it.isFile && !it.name.startsWith(".") }
            ?.sortedBy { it.name } ?: emptyList()
    }

    /** A file is an image when its extension is one and its header decodes to a size. */
    @JvmStatic
    fun isImage(file: File): Boolean {
        if (!file.isFile || file.extension.lowercase() !in IMAGE_EXTENSIONS) return false
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.absolutePath, options)
        return options.outWidth > 0 && options.outHeight > 0
    }

    @JvmStatic
    fun listImages(dir: File): List<File> = listSkinFiles(dir).filter { isImage(it) }

    /** Decodes an image scaled down (by powers of two) until neither side exceeds size twice over. */
    @JvmStatic
    fun decodeBitmap(file: File, size: Int): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.absolutePath, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
        var sample = 1
        val target = size.coerceAtLeast(1)
        while (bounds.outWidth / (sample * 2) >= target && bounds.outHeight / (sample * 2) >= target) {
            sample *= 2
        }
        val options = BitmapFactory.Options().apply { inSampleSize = sample }
        return BitmapFactory.decodeFile(file.absolutePath, options)
    }
}
