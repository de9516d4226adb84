package http

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.coroutineContext

/** Runs HTTP requests built by a block, retrying failed connections. */
object HttpExecutor {

    /**
     * Builds a request with [block] and executes it on IO. A call that fails with an IOException
     * is tried again up to [retries] more times; the last failure is thrown. The caller closes the
     * response.
     */
    suspend fun execute(client: OkHttpClient, retries: Int, block: Request.Builder.() -> Unit): Response {
        val request = Request.Builder().apply(block).build()
        return withContext(Dispatchers.IO) {
            var attempt = 0
            while (true) {
                coroutineContext.ensureActive()
                try {
                    return@withContext client.newCall(request).execute()
                } catch (e: IOException) {
                    if (attempt >= retries) throw e
                    attempt++
                }
            }
            @Suppress("UNREACHABLE_CODE")
            throw IllegalStateException()
        }
    }
}
