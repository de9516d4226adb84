package network

import app.lambda.AutoTaskRuleUtils
import http.HttpClientHolder
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import model.RequestCallback
import okhttp3.Request
import kotlin.coroutines.Continuation

/**
 * Reads url with the headers of header (a JSON object; none when blank) on the calling (IO)
 * thread: the text goes to the callback and is returned; a failed or unsuccessful request goes to
 * the callback's onError and gives null.
 */
class IoRequestTask(
    private val url: String,
    private val callback: RequestCallback,
    private val header: String?,
    private val continuation: Continuation<Any?>?
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return try {
            val builder = Request.Builder().url(url)
            AutoTaskRuleUtils.parseHeader(header).forEach { (name, value) -> builder.header(name, value) }
            HttpClientHolder.get().newCall(builder.build()).execute().use { response ->
                val text = response.body?.string() ?: ""
                check(response.isSuccessful) { "HTTP ${response.code} $url" }
                callback.onSuccess(text)
                text
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            callback.onError(e)
            null
        }
    }
}
