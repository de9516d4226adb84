package io.legado.app.help.http

import android.content.Context
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import splitties.init.appCtx
import utils.NetworkUtils

/**
 * The cookies kept across runs (preferences file "cookies"), one "name=value; ..." line per key.
 * A cookie set for a url is kept under the url's registrable domain (www.example.com gives
 * example.com), so every host of that domain shares it; getCookie(key) reads the line stored under
 * key as it is (a domain, or a host).
 */
object CookieStore {

    private val prefs get() = appCtx.getSharedPreferences("cookies", Context.MODE_PRIVATE)

    /** The key a url's cookie is kept under: its domain, or the text itself when it is no url. */
    private fun keyOf(url: String): String = NetworkUtils.getDomain(url) ?: url

    /** The cookie line stored under key; "" when none. */
    fun getCookie(key: String): String = prefs.getString(key, null) ?: ""

    /** Puts the url's cookie line in place of the one its domain held. */
    fun replaceCookie(url: String, cookie: String) {
        prefs.edit().putString(keyOf(url), cookie).apply()
    }

    /** Drops the cookies of the url's domain and of its own host. */
    fun removeCookie(url: String) {
        val editor = prefs.edit().remove(keyOf(url))
        val host = url.toHttpUrlOrNull()?.host
        if (host != null) {
            editor.remove(host)
        }
        editor.apply()
    }

    /** "a=1; b=2" as a map in their order; a piece without "=" is left out, a later name wins. */
    fun cookieToMap(cookie: String): MutableMap<String, String> {
        val map = LinkedHashMap<String, String>()
        for (piece in cookie.split(";")) {
            val at = piece.indexOf('=')
            if (at < 0) continue
            map[piece.substring(0, at).trim()] = piece.substring(at + 1).trim()
        }
        return map
    }

    /** The map as a cookie line; null when it is empty. */
    fun mapToCookie(map: Map<String, String>): String? {
        if (map.isEmpty()) return null
        return map.entries.joinToString("; ") { "${it.key}=${it.value}" }
    }
}
