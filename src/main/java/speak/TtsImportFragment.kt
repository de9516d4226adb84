package speak

import androidx.fragment.app.Fragment
import data.appDb
import io.legado.app.data.entities.HttpTTS
import utils.StringExtensions

/** Imports online read-aloud engines from a picked file (TaskCoroutine 23 reads it). */
class TtsImportFragment : Fragment() {

    /** Stores the engines the text holds (one engine's JSON or a list); other text is refused. */
    fun importText(text: String): List<HttpTTS> {
        val engines = when {
            StringExtensions.isJsonObject(text) -> listOf(HttpTTS.fromJson(text).getOrThrow())
            StringExtensions.isJsonArray(text) -> HttpTTS.fromJsonArray(text).getOrThrow()
            else -> throw IllegalArgumentException("no online engine in the text")
        }
        appDb.httpTTSDao.insert(*engines.toTypedArray())
        return engines
    }
}
