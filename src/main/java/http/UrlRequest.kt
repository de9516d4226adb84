package http

import io.legado.app.help.http.StrResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import utils.NetworkUtils
import java.net.InetSocketAddress
import java.net.Proxy
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit

/**
 * One request a rule sends by itself (not a url rule): url, made absolute against baseUrl, is
 * POSTed with body as JSON (read with GET when body is null) and headerMap's headers. The answer
 * is read in charset, else the response's, else UTF-8. delayMs is waited before the call, which
 * gives up after timeoutMs; redirects are followed when followRedirects is set; proxy
 * ("host:port") sends it through an HTTP proxy. ruleData (the text the rule was reading) and
 * sourceKey (its source) name where the request came from when it fails.
 */
class UrlRequest(
    private val baseUrl: String?,
    private val ruleData: String?,
    private val sourceKey: String?,
    private val headerMap: Map<String, String>?,
    private val proxy: String?,
    private val charset: String?,
    private val url: String,
    private val delayMs: Long,
    private val followRedirects: Boolean,
    private val timeoutMs: Long,
    private val body: String?
) {
    /** Sends the request on IO; the final url (after redirects), the text and the status code. */
    suspend fun getStrResponse(): StrResponse {
        if (delayMs > 0) {
            delay(delayMs)
        }
        val absolute = NetworkUtils.getAbsoluteUrl(baseUrl ?: "", url)
        val builder = Request.Builder().url(absolute)
        headerMap?.forEach { (name, value) -> builder.header(name, value) }
        if (body != null) {
            builder.post(body.toRequestBody("application/json; charset=utf-8".toMediaType()))
        }
        val clientBuilder = HttpClientHolder.get().newBuilder()
            .followRedirects(followRedirects)
            .callTimeout(timeoutMs, TimeUnit.MILLISECONDS)
        proxy?.takeIf { it.contains(':') }?.let {
            val host = it.substringBeforeLast(':')
            val port = it.substringAfterLast(':').toInt()
            clientBuilder.proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(host, port)))
        }
        return withContext(Dispatchers.IO) {
            try {
                clientBuilder.build().newCall(builder.build()).execute().use { response ->
                    val bytes = response.body?.bytes() ?: ByteArray(0)
                    val cs = charset?.let { runCatching { Charset.forName(it) }.getOrNull() }
                        ?: response.body?.contentType()?.charset()
                        ?: Charsets.UTF_8
                    StrResponse(response.request.url.toString(), String(bytes, cs), response.code)
                }
            } catch (e: java.io.IOException) {
                throw java.io.IOException(
                    "$absolute (${sourceKey ?: ""}, rule data ${ruleData?.take(50) ?: ""}): ${e.localizedMessage}", e
                )
            }
        }
    }
}
