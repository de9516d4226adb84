package dialogue

import android.content.Context
import app.lambda.CurrentBook
import androidx.preference.PreferenceManager
import com.k2fsa.sherpa.onnx.OfflineTts
import splitties.init.appCtx
import java.io.File

/**
 * Files of the offline Kokoro voice model: where it is installed, which files it needs, and the
 * install progress the speak engine dialog shows.
 */
object KokoroModelFiles {

    /** Latest install progress; written by the install service, read by the dialog. */
    @JvmField
    @Volatile
    var state: KokoroInstallState = KokoroInstallState(KokoroInstallPhase.IDLE)

    /** Preference holding the model archive's url (a zip of the model folder). */
    const val MODEL_URL_KEY = "kokoroModelUrl"

    private val REQUIRED = listOf(
        "model.int8.onnx", "voices.bin", "tokens.txt", "lexicon-us-en.txt", "lexicon-zh.txt",
        "espeak-ng-data/", "dict/"
    )

    /** Url the install service downloads the model archive from. */
    @JvmStatic
    val MODEL_URL: String
        get() = PreferenceManager.getDefaultSharedPreferences(appCtx).getString(MODEL_URL_KEY, null)
            ?: throw IllegalStateException("未设置模型下载地址")

    /** Folder the model is installed in; its parent also holds the install's work folders. */
    @JvmStatic
    fun modelDir(context: Context): File =
        File(File(context.filesDir, "tts"), "kokoro-int8-multi-lang-v1_1")

    /** Required model files missing from [dir]; empty when the model is complete. */
    @JvmStatic
    fun missingFiles(dir: File): List<String> = ModelDirs.missing(dir, REQUIRED)

    /** Bytes the installed model takes. */
    @JvmStatic
    fun modelSize(context: Context): Long = ModelDirs.size(modelDir(context))

    /** Chooses this model as the read-aloud engine (the speak engine dialog, once it is installed). */
    @JvmStatic
    fun select(context: Context) = ModelDirs.select(context, CurrentBook.KOKORO_OFFLINE)

    /** Unpacks the downloaded archive in [workDir] and returns the extracted model folder. */
    @JvmStatic
    fun extractArchive(archive: File, workDir: File): File {
        state = KokoroInstallState(KokoroInstallPhase.EXTRACTING)
        return ModelDirs.unzip(archive, workDir)
    }

    /** The model's voices (ids, presets per role); the character voice dialog reads it. */
    @JvmField
    val config = KokoroVoiceConfig

    /** Serialises use of the native TTS runtime across screens. */
    @JvmField
    val lock = Any()

    @JvmStatic
    fun presetVoices(role: SpeakerRole): IntArray = KokoroVoiceConfig.presetVoices(role)

    @JvmStatic
    fun defaultVoice(role: SpeakerRole): Int = KokoroVoiceConfig.defaultVoice(role)

    /** Loads the installed model; fails when a model file is missing. Free it with [release]. */
    @JvmStatic
    fun load(context: Context): OfflineTts {
        val missing = missingFiles(modelDir(context))
        check(missing.isEmpty()) { "Kokoro model incomplete: $missing" }
        return synchronized(lock) { prepared?.also { prepared = null } ?: OfflineTts() }
    }

    @JvmStatic
    fun release(tts: OfflineTts) {
        synchronized(lock) { tts.release() }
    }

    /** A model loaded ahead by [prepare]; the next [load] takes it. */
    private var prepared: OfflineTts? = null

    /**
     * Loads the installed model ahead on a background thread, so the next [load] (a voice
     * preview) does not wait for it. Does nothing when the model is incomplete or already loaded.
     */
    @JvmStatic
    fun prepare(context: Context) {
        val app = context.applicationContext
        if (synchronized(lock) { prepared != null } || missingFiles(modelDir(app)).isNotEmpty()) return
        kotlin.concurrent.thread(name = "kokoro-prepare", isDaemon = true) {
            val tts = runCatching { load(app) }.getOrNull() ?: return@thread
            synchronized(lock) {
                if (prepared == null) prepared = tts else tts.release()
            }
        }
    }
}
