package io.legado.app.model.analyzeRule

import com.google.gson.Gson
import com.google.gson.JsonParser
import http.HttpClientHolder
import io.legado.app.data.entities.BaseSource
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookChapter
import io.legado.app.data.entities.BookSource
import io.legado.app.help.http.StrResponse
import activity.BookActionCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import utils.NetworkUtils
import java.net.URLEncoder
import java.nio.charset.Charset
import java.util.regex.Pattern
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * A source's url rule and the request it builds. The rule is a url, or a script (`@js:…`,
 * `<js>…</js>`) that gives one; `{{key}}`, `{{page}}` and the variable map's names are filled in
 * (any other `{{…}}` is a script expression), `<a,b,c>` picks the page's entry, and options may
 * follow as a JSON object ("url,{...}", see UrlOption). The url is made absolute against baseUrl
 * (the source's url when none is given); the source's header JSON and the options' headers are sent.
 */
class AnalyzeUrl(
    val mUrl: String,
    val key: String? = null,
    val page: Int? = null,
    baseUrl: String? = null,
    val source: BaseSource? = null,
    val ruleData: Any? = null,
    val chapter: BookChapter? = null,
    val book: Book? = null,
    val coroutineContext: CoroutineContext = EmptyCoroutineContext,
    val variableMap: Map<String, String> = emptyMap()
) {
    companion object {
        /**
         * Where a url rule's options begin: the comma before its "{...}". UrlCache keys a url on
         * the part before it.
         */
        @JvmField
        val paramPattern: Pattern = Pattern.compile("\\s*,\\s*(?=\\{)")
        private val pagePattern = Regex("<([^<>]*,[^<>]*)>")
    }

    /**
     * The options a url rule may carry after its url as a JSON object ("url,{...}"): the request
     * method, the charset, the headers (an object, or a string holding one) and the body (text, or
     * an object sent as its JSON).
     */
    class UrlOption {
        var method: String? = null
        var charset: String? = null
        var headers: Any? = null
        var body: Any? = null
    }

    /** The final request url. */
    var url: String = ""
        private set
    val headerMap = LinkedHashMap<String, String>()
    var method: String = "GET"
        private set
    var body: String? = null
        private set
    private var charset: String? = null
    private val baseUrl: String = baseUrl?.takeIf { it.isNotBlank() } ?: source?.getKey() ?: ""

    init {
        analyze()
    }

    private fun analyze() {
        var rule = mUrl.trim()
        if (rule.startsWith("@js:") || rule.startsWith("<js>")) {
            val js = if (rule.startsWith("@js:")) rule.substring(4) else rule.substring(4, rule.lastIndexOf("</js>").takeIf { it > 0 } ?: rule.length)
            rule = AnalyzeRule.toText(runScript(js, rule)).trim()
        }
        // The options (after the url) are filled as they are and read first: a value filled into
        // the url is encoded in their charset, else UTF-8. A "{{" after the comma is a template.
        val matcher = paramPattern.matcher(rule)
        var split = matcher.find()
        while (split && rule.startsWith("{{", matcher.end())) {
            split = matcher.find()
        }
        var urlPart = rule
        (source as? BookSource)?.header?.let { putHeaders(it) }
        if (split) {
            val options = pickPage(fillTemplate(rule.substring(matcher.end()), null))
            runCatching { Gson().fromJson(options, UrlOption::class.java) }.getOrNull()?.let { applyOption(it) }
            urlPart = rule.substring(0, matcher.start())
        }
        urlPart = pickPage(fillTemplate(urlPart, charset?.let { runCatching { Charset.forName(it) }.getOrNull() } ?: Charsets.UTF_8))
        url = NetworkUtils.getAbsoluteUrl(baseUrl, urlPart.trim())
    }

    /** text with each `<a,b,c>` replaced by the page's entry. */
    private fun pickPage(text: String): String {
        val p = page ?: return text
        return pagePattern.replace(text) { m ->
            val pages = m.groupValues[1].split(",")
            pages[(p - 1).coerceIn(0, pages.size - 1)].trim()
        }
    }

    private fun applyOption(option: UrlOption) {
        option.method?.let { method = it.uppercase() }
        charset = option.charset
        option.headers?.let { putHeaders(if (it is String) it else Gson().toJson(it)) }
        body = when (val b = option.body) {
            null -> null
            is String -> b
            else -> Gson().toJson(b)
        }
    }

    private fun putHeaders(json: String) {
        val element = runCatching { JsonParser.parseString(json) }.getOrNull() ?: return
        if (element.isJsonObject) {
            for ((name, value) in element.asJsonObject.entrySet()) {
                headerMap[name] = if (value.isJsonPrimitive) value.asString else value.toString()
            }
        }
    }

    /** Fills the templates of text; with a charset, the key and the variables are url-encoded in it. */
    private fun fillTemplate(text: String, encoding: Charset?): String {
        val out = StringBuilder()
        var start = 0
        while (true) {
            val open = text.indexOf("{{", start)
            val close = if (open < 0) -1 else text.indexOf("}}", open + 2)
            if (open < 0 || close < 0) {
                out.append(text, start, text.length)
                return out.toString()
            }
            out.append(text, start, open)
            val inner = text.substring(open + 2, close).trim()
            out.append(
                when {
                    inner == "key" -> encode(key ?: "", encoding)
                    inner == "page" -> page?.toString() ?: ""
                    variableMap.containsKey(inner) -> encode(variableMap[inner] ?: "", encoding)
                    else -> AnalyzeRule.toText(runScript(inner, null))
                }
            )
            start = close + 2
        }
    }

    /** value as a url part: percent-encoded in encoding (a space as %20); null escapes backslashes and quotes for the JSON options. */
    private fun encode(value: String, encoding: Charset?): String =
        if (encoding == null) value.replace("\\", "\\\\").replace("\"", "\\\"") else URLEncoder.encode(value, encoding.name()).replace("+", "%20")

    private fun runScript(js: String, result: Any?): Any? {
        val bindings = HashMap<String, Any?>()
        bindings["java"] = AnalyzeRule(book ?: ruleData, source)
        bindings["result"] = result
        bindings["key"] = key
        bindings["page"] = page
        bindings["baseUrl"] = baseUrl
        bindings["source"] = source
        bindings["book"] = book
        bindings["chapter"] = chapter
        return AnalyzeRule.runJs(js, bindings, (source as? BookSource)?.jsLib, coroutineContext)
    }

    /** The request (url, headers, method and body) as a call of the app's HTTP client, not run yet. */
    fun newCall(): okhttp3.Call {
        val builder = Request.Builder().url(url)
        headerMap.forEach { (name, value) -> builder.header(name, value) }
        if (method == "POST") {
            val type = headerMap.entries.firstOrNull { it.key.equals("Content-Type", true) }?.value
                ?: if (body?.trimStart()?.startsWith("{") == true) "application/json" else "application/x-www-form-urlencoded"
            builder.post((body ?: "").toRequestBody(type.toMediaType()))
        }
        return HttpClientHolder.get().newCall(builder.build())
    }

    /**
     * getStrResponseAwait for a caller outside coroutines (a source script's `java.ajax`): the
     * thread waits until the page is read (activity.BookActionCoroutine 4).
     */
    fun getStrResponse(jsStr: String? = null, sourceRegex: String? = null, useWebView: Boolean = true): StrResponse =
        runBlocking {
            BookActionCoroutine(this@AnalyzeUrl, jsStr ?: "", sourceRegex ?: "", useWebView).execute(this) as StrResponse
        }

    /**
     * Fetches the url on the IO dispatcher; the text is read in the options' charset, else the
     * response's, else UTF-8. The response's url is the one after redirects.
     */
    suspend fun getStrResponseAwait(
        jsStr: String? = null,
        sourceRegex: String? = null,
        useWebView: Boolean = true,
        skipRateLimit: Boolean = false
    ): StrResponse = withContext(Dispatchers.IO) {
        newCall().execute().use { response ->
            val bytes = response.body?.bytes() ?: ByteArray(0)
            val cs = charset?.let { runCatching { Charset.forName(it) }.getOrNull() }
                ?: response.body?.contentType()?.charset()
                ?: Charsets.UTF_8
            var text = String(bytes, cs)
            if (!jsStr.isNullOrBlank()) {
                text = AnalyzeRule.toText(runScript(jsStr, text))
            }
            StrResponse(response.request.url.toString(), text, response.code)
        }
    }
}
