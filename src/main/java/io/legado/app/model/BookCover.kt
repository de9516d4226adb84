package io.legado.app.model

import androidx.preference.PreferenceManager
import com.google.gson.Gson
import splitties.init.appCtx

/**
 * Book covers: the user's cover rule, which looks a cover up by searching searchUrl and reading
 * the result with coverRule. The rule is kept as JSON in the default preferences.
 */
object BookCover {
    private const val PREF_KEY = "coverRule"

    /** A cover search rule; used only while enable is true. */
    data class CoverRule(
        var enable: Boolean = true,
        var searchUrl: String,
        var coverRule: String,
        var header: String? = null,
        var concurrentRate: String? = null,
        var loginUrl: String? = null,
        var loginUi: String? = null,
        var loginCheckJs: String? = null,
        var jsLib: String? = null
    )

    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(appCtx)

    /** The saved rule, or null when none is saved or the stored text is not a rule. */
    fun getCoverRule(): CoverRule? {
        val json = prefs.getString(PREF_KEY, null) ?: return null
        // Gson fills fields reflectively, so text without both URLs can leave them null.
        return runCatching { Gson().fromJson(json, CoverRule::class.java) }.getOrNull()
            ?.takeIf { it.searchUrl != null && it.coverRule != null }
    }

    fun saveCoverRule(rule: CoverRule) {
        prefs.edit().putString(PREF_KEY, Gson().toJson(rule)).apply()
    }

    fun delCoverRule() {
        prefs.edit().remove(PREF_KEY).apply()
    }
}
