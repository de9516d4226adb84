package app.util

import app.audio.CacheHandler
import app.audio.CacheTarget
import app.audio.ChapterCacheUtil
import app.engine.JSContext
import app.log.AppLog
import app.report.CrashReporter
import io.ktor.server.engine.internal.ReloadingException
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookChapter
import io.legado.app.data.entities.BookSource

class ModuleFallbackLoader(
    private val moduleLoader: ModuleHolder,
    private val moduleName: String,
    private val fallback: suspend (JSContext) -> Unit
) {
    suspend fun loadModule(context: JSContext, loader: ClassLoader) {
        try {
            moduleLoader.load(moduleName) {
                ModuleClassLoader(loader, moduleName, context, moduleLoader).load()
            }
        } catch (e: ReloadingException) {
            context.environment.log.warn(
                "Failed to load module '$moduleName' by classpath reference, falling back to currently loaded value",
                e
            )
            fallback(context)
        }
    }
}

class ChapterCacheLoader(
    private var book: Book,
    private var chapter: BookChapter,
    private val cacheTarget: CacheTarget,
    private val source: BookSource?,
    private val cacheHandler: CacheHandler?,
    private val retryCount: Int
) {
    fun onReadFailed(error: Throwable) {
        AppLog.error("Read audio cache failed\n", error.localizedMessage, CrashReporter, error, 4)
        // A cached chapter is applied only when both a source and a handler exist.
        if (ChapterCacheUtil.check(book.bookUrl, chapter, cacheTarget)) {
            if (source != null && cacheHandler != null) {
                ChapterCacheUtil.apply(book, source, chapter, cacheHandler)
                return
            }
        }
        // When the check fails, or the source or handler is null, retry with the configured count.
        ChapterCacheUtil.retry(retryCount)
    }
}
