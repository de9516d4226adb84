package io.legado.app.help

import activity.BookActionCoroutine
import app.log.AppLog
import io.legado.app.data.entities.BaseSource
import io.legado.app.help.http.StrResponse
import io.legado.app.model.analyzeRule.AnalyzeUrl
import kotlinx.coroutines.runBlocking

/**
 * What a source's scripts reach as `java`: the source they run for, requests and a log.
 */
interface JsExtensions {
    fun getSource(): BaseSource?

    /** Fetches a url rule (with its options) for the running source; the page's text, null when it fails. */
    fun ajax(url: Any): String? {
        val urlStr = if (url is List<*>) url.firstOrNull()?.toString() ?: "" else url.toString()
        return try {
            AnalyzeUrl(urlStr, source = getSource()).getStrResponse().body
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Fetches each url rule of the list for the running source, AppConfig.threadCount at a time
     * (one by one when it is 1); the responses in the list's order. A failing request fails the
     * whole call.
     */
    fun ajaxAll(urlList: Array<String>, skipRateLimit: Boolean): Array<StrResponse> = runBlocking {
        @Suppress("UNCHECKED_CAST")
        BookActionCoroutine(urlList, this@JsExtensions, skipRateLimit).execute(this) as Array<StrResponse>
    }

    /** ajaxAll with skipRateLimit false. */
    fun ajaxAll(urlList: Array<String>): Array<StrResponse> = ajaxAll(urlList, false)

    /** Writes a line to the app's log (with the source's key) and the source's debug log, and returns it. */
    fun log(msg: Any?): Any? {
        AppLog.put("${getSource()?.getKey()}: $msg", null)
        debug.SourceDebug.log(getSource()?.getKey(), msg.toString())
        return msg
    }
}
