package dialogue

import android.content.Context
import app.lambda.CurrentBook
import androidx.preference.PreferenceManager
import com.k2fsa.sherpa.onnx.OfflineTts
import splitties.init.appCtx
import java.io.File

/**
 * Files of the offline fast VITS voice model: where it is installed, which files it needs, and
 * the install progress the speak engine dialog shows.
 */
object ModelFileScanner {

    /** Latest install progress; written by the install service, read by the dialog. */
    @JvmField
    @Volatile
    var state: ModelInstallState = ModelInstallState(ModelInstallPhase.IDLE)

    /** Preference holding the model archive's url (a zip of the model folder). */
    const val MODEL_URL_KEY = "fastVitsModelUrl"

    private val REQUIRED = listOf("model.onnx", "tokens.txt", "lexicon.txt")

    /** Url the install service downloads the model archive from. */
    @JvmStatic
    val MODEL_URL: String
        get() = PreferenceManager.getDefaultSharedPreferences(appCtx).getString(MODEL_URL_KEY, null)
            ?: throw IllegalStateException("未设置模型下载地址")

    @JvmStatic
    fun modelDir(context: Context): File = File(File(context.filesDir, "tts"), "vits-fast-offline")

    @JvmStatic
    fun missingFiles(dir: File): List<String> = ModelDirs.missing(dir, REQUIRED)

    @JvmStatic
    fun modelSize(context: Context): Long = ModelDirs.size(modelDir(context))

    /** Chooses this model as the read-aloud engine (the speak engine dialog, once it is installed). */
    @JvmStatic
    fun select(context: Context) = ModelDirs.select(context, CurrentBook.FAST_VITS_OFFLINE)

    @JvmStatic
    fun extractArchive(archive: File, workDir: File): File {
        state = ModelInstallState(ModelInstallPhase.EXTRACTING)
        return ModelDirs.unzip(archive, workDir)
    }

    /** Loads the installed model; fails when a model file is missing. */
    @JvmStatic
    fun load(context: Context): OfflineTts {
        val missing = missingFiles(modelDir(context))
        check(missing.isEmpty()) { "Fast VITS model incomplete: $missing" }
        return synchronized(this) { prepared?.also { prepared = null } ?: OfflineTts() }
    }

    /** A model loaded ahead by [prepare]; the next [load] takes it. */
    private var prepared: OfflineTts? = null

    /**
     * Loads the installed model ahead on a background thread (the read-aloud panel, so the first
     * sentence does not wait for it). Does nothing when the model is incomplete or already loaded.
     */
    @JvmStatic
    fun prepare(context: Context) {
        val app = context.applicationContext
        if (synchronized(this) { prepared != null } || missingFiles(modelDir(app)).isNotEmpty()) return
        kotlin.concurrent.thread(name = "fast-vits-prepare", isDaemon = true) {
            val tts = runCatching { load(app) }.getOrNull() ?: return@thread
            synchronized(this) {
                if (prepared == null) prepared = tts else tts.release()
            }
        }
    }
}
