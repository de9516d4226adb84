package scriptsource

import android.content.Context
import android.content.SharedPreferences
import io.legado.app.data.entities.rule.ExploreKind
import io.legado.app.model.analyzeRule.AnalyzeRule
import sourcecache.ExploreKinds
import splitties.init.appCtx

/**
 * Entries ("title::url" items, or a JSON array of entries) given by a source's rule, which may be a
 * script (app.util.loadScriptSource); the text a script gave is remembered in [cache] under the
 * caller's key, so the next run need not run it again.
 */
object ScriptSourceLoader {
    @JvmField
    val cache = lazy { ScriptCache(appCtx.getSharedPreferences("script_source_cache", Context.MODE_PRIVATE)) }

    /** Remembered script texts by key, kept across runs. */
    class ScriptCache(private val prefs: SharedPreferences) {
        fun get(key: String): String? = prefs.getString(key, null)

        fun put(key: String, value: String) {
            prefs.edit().putString(key, value).apply()
        }
    }

    /**
     * The entries of [rule]: a script rule (`@js:` or `<js>…</js>`) gives [cached] when that is not
     * blank, else it is run with baseUrl bound and the text it gives goes to [onResult]; any other
     * rule is the entries' text itself.
     */
    suspend fun load(rule: String?, baseUrl: String, cached: String?, onResult: suspend (String?) -> Unit): List<ExploreKind> {
        if (rule.isNullOrBlank()) return emptyList()
        val text = when {
            !cached.isNullOrBlank() -> cached
            rule.startsWith("@js:") || rule.startsWith("<js>") -> {
                val js = if (rule.startsWith("@js:")) rule.substring(4) else rule.substring(4, rule.lastIndexOf("<"))
                val result = AnalyzeRule().setBaseUrl(baseUrl).evalJS(js, null)?.toString()
                onResult(result)
                result ?: ""
            }
            else -> rule
        }
        return ExploreKinds.parse(text)
    }
}
