package dialogue

import android.content.Context
import app.lambda.CurrentBook
import androidx.preference.PreferenceManager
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
}
