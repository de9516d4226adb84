package app.reader

import app.source.SourceCacheHelper
import app.source.SourceUrlHelper
import app.util.SaveRequest
import data.AppDb
import io.legado.app.data.entities.BookSource
import io.legado.app.exception.NoStackTraceException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** Saves an edited book source and returns it as stored. */
object BookSourceSaver {

    /**
     * Reads the request's source (or its text, one source as JSON), checks it has a url and a
     * name, and stores it under its url (SourceUrlHelper.resolveSourceUrl: a changed url replaces
     * the old one). Throws when the text is not a source.
     */
    suspend fun execute(scope: Any?, request: SaveRequest): Any {
        val source = request.source ?: SourceCacheHelper.parse(request.text).singleOrNull()
            ?: throw NoStackTraceException("不是书源：需要一个有书源地址和名称的 JSON 对象")
        if (source.bookSourceUrl.isBlank()) throw NoStackTraceException("书源地址不能为空")
        if (source.bookSourceName.isBlank()) throw NoStackTraceException("书源名称不能为空")
        request.group?.takeIf { it.isNotBlank() }?.let { group ->
            val groups = source.bookSourceGroup?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }.orEmpty()
            if (group !in groups) source.bookSourceGroup = (groups + group).joinToString(",")
        }
        val url = suspendCoroutineUninterceptedOrReturn<Any?> {
            SourceUrlHelper.resolveSourceUrl(source, request.oldUrl, System.currentTimeMillis(),
                request.flags and SaveRequest.JS_SOURCE != 0, it)
        } as String
        return withContext(Dispatchers.IO) { AppDb.get().bookSourceDao.getBookSource(url) } ?: source
    }
}
