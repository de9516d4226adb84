/*
 * Runs one string-driven background job against the database, cookie store, key registry or skin
 * files, chosen by the constructor's case number when the instance is invoked as a suspend block.
 * A single instance therefore always performs the same job on the same input. Results differ by
 * case, so callers cast the Any? they get back. Several writing cases return Unit explicitly, so
 * their callers receive no value.
 */
package app.autotask

import activity.SkinFileUtils
import app.book.coroutine.JsonUtils
import app.lambda.ReadBookController
import app.task2.BookChapterUtils
import counter.IdAllocator
import data.AppDb
import io.legado.app.data.entities.SearchKeyword
import io.legado.app.help.http.CookieStore
import reader.ReadImageCache
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import io.legado.app.data.entities.AutoTaskRule
import kotlinx.coroutines.CoroutineScope
import splitties.init.appCtx
import java.io.File
import java.util.UUID
import kotlin.coroutines.Continuation
import kotlin.coroutines.coroutineContext
import lookup.ScopedLookup
import util.KeyRegistry
import util.StringKeys

/**
 * Background work for a single string input; [caseIndex] selects which task runs.
 * The tasks: the auto-task rule parsing (0), no entry with a key (1), a searched key counted (2), one
 * group put on every replace rule (3), book source (6) or RSS source (11), a key not registered (4)
 * or registered (12), a cookie removed (5, 10), a book's read records dropped (7; all of them for a
 * null name), a key's stored lookup value (8), the next id of a key (9, counter.IdAllocator), the
 * bottom-bar skin tasks (13 remove, 14 export, 15/17 drop a staged folder, 16 share file), a value
 * of the coroutine's scoped lookup (18) and a read image's file deleted (the last); any other case
 * throws IllegalStateException.
 */
class AutoTaskSuspendAction(
    private val input: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val caseIndex: Int
) : suspend (CoroutineScope) -> Any? {

    /**
     * Cases are tested in order by equality. Results include Boolean, Unit, a Result, the parsed
     * rule or a lookup value.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? = when {
        caseIndex == 0 -> {
            val json = JsonUtils.compactMapper()
            // A single rule object, otherwise the first rule of a rule list
            runCatching {
                json.fromJson<Any?>(input, object : TypeToken<AutoTaskRule>() {}.type) as AutoTaskRule
            }.getOrNull()
                ?: runCatching {
                    val list: List<AutoTaskRule?> = json.fromJson(
                        input,
                        TypeToken.getParameterized(List::class.java, AutoTaskRule::class.java).type
                    )
                    // A null element, which the message ties to a stray comma, makes this pass
                    // throw. runCatching catches it, so the whole case returns null instead of a
                    // partial list.
                    if (list.contains(null)) {
                        throw JsonSyntaxException("列表不能存在null元素，可能是json格式错误，通常为列表存在多余的逗号所致")
                    }
                    list
                }.getOrNull()?.firstOrNull()
        }
        // True when no entry row exists for this single key.
        caseIndex == 1 -> AppDb.get().entryDao.findByKeys(arrayOf(input)).isEmpty()
        caseIndex == 2 -> {
            val dao = AppDb.get().searchKeywordDao
            val keyword = dao.getKeyword(input)
            // An existing keyword has its usage incremented, so 4 becomes 5, and lastUseTime set
            // to now. An unknown keyword is inserted with usage 1.
            if (keyword != null) {
                keyword.usage += 1
                keyword.lastUseTime = System.currentTimeMillis()
                AppDb.get().searchKeywordDao.update(keyword)
            } else {
                AppDb.get().searchKeywordDao.insert(SearchKeyword(input, 1))
            }
            Unit
        }
        caseIndex == 3 -> {
            // Every replace rule gets the same group, overwriting the old one, and all are written
            // back in a single update call.
            val list = AppDb.get().replaceRuleDao.getAllRules()
                .map { (it as io.legado.app.data.entities.ReplaceRule).also { rule -> rule.group = input } }
                .toTypedArray()
            AppDb.get().replaceRuleDao.update(*list)
            Unit
        }
        // Uses the same normalization as case 12 and negates its answer, so true means the key is
        // free.
        caseIndex == 4 -> !KeyRegistry.contains(StringKeys.normalize(input))
        caseIndex == 5 -> CookieStore.removeCookie(input)
        caseIndex == 6 -> {
            // Like case 3 for book sources: onEach sets the group in place before the single
            // update.
            AppDb.get().bookSourceDao.update(
                *AppDb.get().bookSourceDao.getAll()
                    .onEach { it.bookSourceGroup = input }
                    .toTypedArray()
            )
            Unit
        }
        caseIndex == 7 -> {
            @Suppress("SENSELESS_COMPARISON")
            if (input != null) {
                AppDb.get().readRecordDao.deleteByName(input)
            } else {
                AppDb.get().readRecordDao.deleteAll()
            }
            Unit
        }
        caseIndex == 8 -> AppDb.get().lookupDao.findByKey(input)
        caseIndex == 9 -> IdAllocator.allocate(input)
        caseIndex == 10 -> CookieStore.removeCookie(input)
        caseIndex == 11 -> {
            AppDb.get().rssSourceDao.update(
                *AppDb.get().rssSourceDao.getAllRssSources()
                    .map { (it as io.legado.app.data.entities.RssSource).also { source -> source.sourceGroup = input } }
                    .toTypedArray()
            )
            Unit
        }
        caseIndex == 12 -> KeyRegistry.contains(StringKeys.normalize(input))
        caseIndex == 13 -> { // removeSkinIfPresent
            // Holding the lock on SkinFileUtils keeps two removals run by this case from
            // interleaving their renames.
            synchronized(SkinFileUtils) {
                // A missing skin or a non-directory returns false with nothing changed.
                val file = SkinFileUtils.findSkinDir(input) ?: return@synchronized false
                if (!file.isDirectory) return@synchronized false
                // If the skin being removed is the current one, the current skin is cleared before
                // the rename and restored if the rename fails.
                val hasUnconfirmedDeletion = SkinFileUtils.currentSkinName() == input
                val deferredDeletion = ArrayList<File>(2)
                val oldBackupFile = File(SkinFileUtils.rootDir(), ".backup-$input")
                // A leftover backup for this name is first moved aside to a random hidden name. If
                // that rename fails, false is returned before the skin is touched.
                if (oldBackupFile.exists()) {
                    val oldBackupFileRenaming = File(
                        SkinFileUtils.rootDir(),
                        ".delete-${UUID.randomUUID()}"
                    )
                    if (!oldBackupFile.renameTo(oldBackupFileRenaming)) return@synchronized false
                    deferredDeletion.add(oldBackupFileRenaming)
                }
                // The skin leaves its name in one rename step. The recursive deletes then run only
                // on the renamed copies.
                val renaming = File(SkinFileUtils.rootDir(), ".delete-${UUID.randomUUID()}")
                if (hasUnconfirmedDeletion) SkinFileUtils.setCurrentSkin("")
                return@synchronized if (file.renameTo(renaming)) {
                    deferredDeletion.add(renaming)
                    deferredDeletion.forEach { it.deleteRecursively() }
                    true
                } else {
                    if (hasUnconfirmedDeletion) SkinFileUtils.setCurrentSkin(input)
                    // Even when the skin rename fails, a backup already moved aside is still
                    // deleted.
                    deferredDeletion.forEach { it.deleteRecursively() }
                    false
                }
            }
        }
        caseIndex == 14 -> { // exportSkin
            SkinFileUtils.exportSkin(input)
        }
        caseIndex == 15 || caseIndex == 17 -> {
            // deleteSkinArtifacts
            SkinFileUtils.stagedFile(input)?.deleteRecursively()
            Unit
        }
        caseIndex == 16 -> { // prepareSkinShareFile
            runCatching {
                // Any throw from here on, including a failed export through getOrThrow, ends up in
                // the returned Result instead of escaping.
                val data = SkinFileUtils.exportSkin(input).getOrThrow()
                val share = File(appCtx.cacheDir, "bottomBarSkinShare")
                if (!share.isDirectory && !share.mkdirs()) {
                    throw IllegalArgumentException("cannot create share directory")
                }
                // Clears the share folder before each new session folder is made.
                SkinFileUtils.cleanShareDir(share)
                // A random folder per call keeps every zip path unique.
                val session = File(share, UUID.randomUUID().toString())
                if (!session.mkdirs()) {
                    throw IllegalArgumentException("cannot create share session")
                }
                runCatching {
                    File(session, "bottom-bar-skin.zip").apply {
                        this.writeBytes(data)
                    }
                }.getOrElse {
                    session.deleteRecursively()
                    throw it
                }
            }
        }
        // Resolves the input against the calling coroutine's own context.
        caseIndex == 18 -> ScopedLookup.lookup(input, coroutineContext)
        // With no open book this returns null. Otherwise the image's cache entry, keyed by
        // absolute path, is dropped first, and the result is whether the file delete succeeded.
        caseIndex == 19 -> ReadBookController.book?.let { book ->
            BookChapterUtils.imageFile(book, input).also {
                ReadImageCache.cache.remove(it.absolutePath)
            }.delete()
        }
        else -> throw IllegalStateException("AutoTaskSuspendAction case $caseIndex")
    }
}
