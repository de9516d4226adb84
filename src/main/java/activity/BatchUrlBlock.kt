package activity

import app.booksource.check.ScriptRunner
import app.booksource.check.ToolUtils
import data.AppDb
import http.HttpClientHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import okhttp3.Request
import kotlin.coroutines.Continuation
import kotlin.coroutines.coroutineContext

/**
 * Checks a list of urls one by one and reports each on a line: the stored book source of that url
 * (its name, or "非书源" when none) and whether the url answers (HTTP status and time, or the
 * error). Kind 1 gives the report as a tool result; completion is the lambda's start slot, always
 * null.
 */
class BatchUrlBlock(
    private val urls: List<String>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    val kind: Int
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        val dao = AppDb.get().bookSourceDao
        var reachable = 0
        val lines = urls.map { url ->
            coroutineContext.ensureActive()
            val name = dao.getBookSource(url)?.bookSourceName ?: "非书源"
            val start = System.currentTimeMillis()
            val answer = try {
                HttpClientHolder.get().newCall(Request.Builder().url(url).build()).execute().use { response ->
                    if (response.isSuccessful) reachable++
                    "HTTP ${response.code} ${System.currentTimeMillis() - start}ms"
                }
            } catch (e: Exception) {
                "失败 ${e.localizedMessage ?: e.toString()}"
            }
            "$url | $name | $answer"
        }
        val report = "共 ${urls.size} 个，可访问 $reachable 个\n" + lines.joinToString("\n")
        return if (kind == 1) ScriptRunner.success(ToolUtils.truncate(100000, report)) else report
    }
}
