package app.autotask

import app.App
import app.task2.BookChapterUtils
import counter.IdAllocator
import data.AppContainer
import io.legado.app.data.entities.SearchKeyword
import io.legado.app.help.http.CookieStore
import kotlinx.coroutines.CoroutineScope
import lookup.ScopedLookup
import app.lambda.ReadBookController
import reader.ReadImageCache
import activity.SkinFileUtils
import util.KeyRegistry
import util.StringKeys
import java.io.File
import java.util.UUID
import kotlin.coroutines.coroutineContext

/**
 * Background work for a single string input; [caseIndex] selects which task runs.
 */
class AutoTaskSuspendAction(
    private val input: String,
    private val caseIndex: Int
) : suspend (CoroutineScope) -> Any? {

    /**
     * Each case returns a different type: a rule, a Boolean, Unit, a Result or a lookup value, so
     * callers must know which case they started.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? = when {
        // True when no entry has this key.
        caseIndex == 1 -> AppContainer.appDb.entryDao.findByKeys(arrayOf(input)).isEmpty()
        caseIndex == 2 -> {
            val dao = AppContainer.appDb.searchKeywordDao
            val keyword = dao.getKeyword(input)
            // A keyword already stored gets one more use and a new use time; a new one starts at
            // usage 1.
            if (keyword != null) {
                keyword.usage += 1
                keyword.lastUseTime = System.currentTimeMillis()
                AppContainer.appDb.searchKeywordDao.update(keyword)
            } else {
                AppContainer.appDb.searchKeywordDao.insert(SearchKeyword(input, 1))
            }
            Unit
        }
        caseIndex == 3 -> {
            // Every replace rule gets this group, replacing whatever group it had.
            val list = AppContainer.appDb.replaceRuleDao.getAll()
                .onEach { it.group = input }
                .toTypedArray()
            AppContainer.appDb.replaceRuleDao.update(*list)
            Unit
        }
        // This is the negation of case 12.
        caseIndex == 4 -> !KeyRegistry.contains(StringKeys.normalize(input))
        caseIndex == 5 -> CookieStore.removeCookie(input)
        caseIndex == 6 -> {
            AppContainer.appDb.bookSourceDao.update(
                *AppContainer.appDb.bookSourceDao.getAll()
                    .onEach { it.bookSourceGroup = input }
                    .toTypedArray()
            )
            Unit
        }
        caseIndex == 7 -> {
            if (input != null) {
                AppContainer.appDb.recordDao.deleteByKey(input)
            } else {
                AppContainer.appDb.recordDao.deleteAll()
            }
            Unit
        }
        caseIndex == 8 -> AppContainer.appDb.lookupDao.findByKey(input)
        caseIndex == 9 -> IdAllocator.allocate(input)
        caseIndex == 10 -> CookieStore.removeCookie(input)
        caseIndex == 11 -> {
            AppContainer.appDb.rssSourceDao.update(
                *AppContainer.appDb.rssSourceDao.getAll()
                    .onEach { it.sourceGroup = input }
                    .toTypedArray()
            )
            Unit
        }
        caseIndex == 12 -> KeyRegistry.contains(StringKeys.normalize(input))
        // The lookup gets this coroutine's own context.
        caseIndex == 18 -> ScopedLookup.lookup(input, coroutineContext)
        else -> ReadBookController.book?.let { book ->
            BookChapterUtils.imageFile(book, input).also {
                // The cache entry for this path is dropped along with the file. With no open book
                // the result is null.
                ReadImageCache.cache.remove(it.absolutePath)
            }.delete()
        }
    }
}
