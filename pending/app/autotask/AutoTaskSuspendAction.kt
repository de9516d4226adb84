package app.autotask

import app.App
import app.task2.BookChapterUtils
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import counter.IdAllocator
import data.AppContainer
import io.legado.app.data.entities.AutoTaskRule
import io.legado.app.data.entities.SearchKeyword
import io.legado.app.help.http.CookieStore
import kotlinx.coroutines.CoroutineScope
import lookup.ScopedLookup
import app.lambda.ReadBookController
import reader.ReadImageCache
import activity.SkinFileUtils
import app.book.coroutine.JsonUtils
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
        caseIndex == 0 -> {
            val json = JsonUtils.gson()
            // A single rule object, otherwise the first rule of a rule list
            runCatching {
                // Tried first as one rule object; if that parse fails, the same text is tried as a
                // list of rules.
                json.fromJson<Any?>(input, object : TypeToken<AutoTaskRule>() {}.type) as AutoTaskRule
            }.getOrNull()
                ?: runCatching {
                    val list: List<AutoTaskRule?> = json.fromJson(
                        input,
                        TypeToken.getParameterized(List::class.java, AutoTaskRule::class.java).type
                    )
                    // Gson yields null elements for things like a trailing comma in a list.
                    // Throwing here makes the whole list parse give null.
                    if (list.contains(null)) {
                        throw JsonSyntaxException("列表不能存在null元素，可能是json格式错误，通常为列表存在多余的逗号所致")
                    }
                    // An empty list also gives null through firstOrNull.
                    list
                }.getOrNull()?.firstOrNull()
        }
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
