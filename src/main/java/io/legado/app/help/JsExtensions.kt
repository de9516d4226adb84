package io.legado.app.help

import app.log.AppLog
import io.legado.app.data.entities.BaseSource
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
            runBlocking { AnalyzeUrl(urlStr, source = getSource()).getStrResponseAwait().body }
        } catch (e: Exception) {
            e.localizedMessage
        }
    }

    /** Writes a line to the app's log (with the source's key) and the source's debug log, and returns it. */
    fun log(msg: Any?): Any? {
        AppLog.put("${getSource()?.getKey()}: $msg", null)
        debug.SourceDebug.log(getSource()?.getKey(), msg.toString())
        return msg
    }
}
