package dialogue

import android.content.Context
import androidx.preference.PreferenceManager
import app.lambda.CurrentBook
import java.io.File
import java.util.zip.ZipInputStream

/** Shared file checks of the offline TTS model folders. */
internal object ModelDirs {

    /**
     * Makes the offline engine [engineId] the app's read-aloud engine (preference appTtsEngine, as
     * the preference screen's engine list does) and lets the read-aloud state read it again.
     */
    fun select(context: Context, engineId: String) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(CurrentBook.PREF_TTS_ENGINE, engineId).apply()
        CurrentBook.prepare()
    }

    /** Names of [required] entries absent from [dir]; a name ending in "/" must be a folder. */
    fun missing(dir: File, required: List<String>): List<String> = required.filter { name ->
        if (name.endsWith("/")) !File(dir, name.dropLast(1)).isDirectory
        else File(dir, name).let { !it.isFile || it.length() <= 0L }
    }

    /** Bytes of every file under [dir], 0 when it does not exist. */
    fun size(dir: File): Long = dir.walkBottomUp().filter { it.isFile }.sumOf { it.length() }

    /**
     * Unpacks a zip archive into a new folder in [workDir] and returns the model folder: the only
     * top-level folder when the archive wraps everything in one, else the unpack folder itself.
     * Entries that would land outside the unpack folder are refused.
     */
    fun unzip(archive: File, workDir: File): File {
        val out = File(workDir, "extracted")
        if (!out.isDirectory && !out.mkdirs()) throw IllegalStateException("无法创建解压目录")
        val root = out.canonicalPath + File.separator
        var entries = 0
        ZipInputStream(archive.inputStream().buffered()).use { zip ->
            while (true) {
                val entry = zip.nextEntry ?: break
                val target = File(out, entry.name)
                if (!target.canonicalPath.startsWith(root)) throw IllegalStateException("压缩包路径非法")
                if (entry.isDirectory) {
                    target.mkdirs()
                } else {
                    target.parentFile?.mkdirs()
                    target.outputStream().use { zip.copyTo(it) }
                    entries++
                }
            }
        }
        if (entries == 0) throw IllegalStateException("压缩包为空")
        val top = out.listFiles().orEmpty()
        return if (top.size == 1 && top[0].isDirectory) top[0] else out
    }
}
