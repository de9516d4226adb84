/*
 * Turns JSON arrays from a book source into chapter and search-result lists, dropping items that
 * are malformed, and collapses several sources' results for one book into a single ranked entry
 * carrying source counts in its variable map. Both parsers fill new lists and return them,
 * throwing only when the text is not a JSON array. Processor entries are cached weakly under the
 * book name joined directly with its origin.
 */
package app.util

import android.view.Menu
import app.book.coroutine.BatchDelayReporter
import app.book.coroutine.JsonUtils
import app.lambda.AutoTaskManager
import app.task2.ContentProcessor as BookCacheEntry
import base.BaseDialogFragment
import booksource.BookTypeUtils
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.shp.novelassistant.R
import config.ChangeSourceConfig
import dialog.DialogHelper
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookChapter
import io.legado.app.data.entities.BookSource
import io.legado.app.data.entities.SearchBook
import splitties.init.appCtx
import java.lang.ref.WeakReference
import java.util.Locale
import utils.NetworkUtils as UrlUtils
import vk.AggregateRankCandidate
import vk.AggregateRankedBook

/**
 * The app half of ReaderUtils: how complete a search result's book info is, a JS source's
 * chapter and search-result JSON arrays read into chapters and books, and one book's results from
 * several sources merged into one ranked entry (aggregateSearchBooks); a title as a compare key
 * (normalizeTitle, ChapterTitles); the change-source word count
 * filter dialog and its menu's check state; the books' replace-rule processors (app.task2.ContentProcessor)
 * kept per name and origin. The library copies R8 merged into this class stay in
 * pending/app/util/ReaderUtils.kt.
 */
abstract class ReaderUtils {

    companion object {
        /**
         * Weights the filled-in fields: cover 4, intro 3, latest chapter 2, author 1 and kind 1,
         * so a complete record scores 11 and one with only an author scores 1.
         */
        @JvmStatic
        fun scoreBookInfo(book: SearchBook): Int {
            var score = 0
            if (!book.coverUrl.isNullOrBlank()) score += 4
            if (!book.intro.isNullOrBlank()) score += 3
            if (!book.latestChapterTitle.isNullOrBlank()) score += 2
            if (!book.author.isBlank()) score += 1
            return if (!book.kind.isNullOrBlank()) score + 1 else score
        }

        /**
         * Null or blank text returns an empty list rather than null. Items that are not objects or
         * fail to convert are skipped silently, and items with a blank title or url are logged and
         * dropped.
         */
        fun parseChapterList(chapterListJson: String?, book: Book, source: BookSource): ArrayList<BookChapter>? {
            val result = ArrayList<BookChapter>()
            if (chapterListJson != null && !chapterListJson.isBlank()) {
                val arrayValue = runCatching {
                    JsonUtils.prettyMapper().fromJson(chapterListJson, JsonArray::class.java)
                }.getOrNull()
                // Text that is present but does not parse as an array throws, unlike blank text.
                if (arrayValue == null) {
                    throw IllegalStateException("getChapters 返回值不是数组")
                }

                for (element in arrayValue) {
                    val itemObj = element as? JsonObject ?: continue
                    val bookChapter = runCatching {
                        JsonUtils.prettyMapper().fromJson(itemObj, BookChapter::class.java)
                    }.getOrNull() ?: continue

                    if (bookChapter.title.isBlank() || bookChapter.url.isBlank()) {
                        val bookSourceUrl = source.bookSourceUrl
                        // The log call is wrapped in runCatching, so a logging failure never stops
                        // the loop.
                        runCatching {
                            AutoTaskManager.log(bookSourceUrl, "⇒丢弃缺少 title/url 的章节")
                        }
                    } else {
                        // A volume whose url equals its title keeps that url as it is; every other
                        // url is resolved against book.tocUrl.
                        if (!bookChapter.isVolume || bookChapter.url != bookChapter.title) {
                            val resolvedUrl = UrlUtils.getAbsoluteUrl(book.tocUrl, bookChapter.url)
                            bookChapter.url = resolvedUrl
                        }
                        bookChapter.bookUrl = book.bookUrl
                        bookChapter.baseUrl = book.tocUrl
                        // index is the position among kept chapters, so dropped items leave no
                        // gaps: 0, 1, 2 even if the second JSON item was skipped.
                        bookChapter.index = result.size
                        result.add(bookChapter)
                    }
                }
            }
            return result
        }

        /**
         * Follows the same null, blank, non-array and skip rules as parseChapterList. Each kept
         * book is stamped with the source's url, name and custom order.
         */
        fun parseSearchBooks(searchResultJson: String?, source: BookSource): ArrayList<SearchBook>? {
            val result = ArrayList<SearchBook>()
            if (searchResultJson != null && !searchResultJson.isBlank()) {
                val arrayValue = runCatching {
                    JsonUtils.prettyMapper().fromJson(searchResultJson, JsonArray::class.java)
                }.getOrNull()
                if (arrayValue == null) {
                    throw IllegalStateException("search/explore 返回值不是数组")
                }

                for (element in arrayValue) {
                    val itemObj = element as? JsonObject ?: continue
                    val searchBook = runCatching {
                        JsonUtils.prettyMapper().fromJson(itemObj, SearchBook::class.java)
                    }.getOrNull() ?: continue

                    if (searchBook.name.isBlank() || searchBook.bookUrl.isBlank()) {
                        val bookSourceUrl = source.bookSourceUrl
                        runCatching {
                            AutoTaskManager.log(bookSourceUrl, "⇒丢弃缺少 name/bookUrl 的搜索条目")
                        }
                    } else {
                        searchBook.origin = source.bookSourceUrl
                        searchBook.originName = source.bookSourceName
                        searchBook.originOrder = source.customOrder

                        var bookType: Int? = null
                        if (itemObj.has("type")) {
                            // A type that is present but invalid is logged and replaced by the
                            // source's type. Valid values are non-zero with no bits outside 0xec,
                            // so 8 or 12 is kept while 1 or 0 falls back.
                            val typeValue = runCatching { itemObj.get("type").asInt }.getOrNull() as Int?
                            // Only non-zero values made of known type flags are accepted
                            if (typeValue != null && typeValue != 0 && (typeValue and 0xec.inv()) == 0) {
                                bookType = typeValue
                            } else {
                                val bookSourceUrl = source.bookSourceUrl
                                runCatching {
                                    AutoTaskManager.log(bookSourceUrl, "⇒type 非法,回退书源类型")
                                }
                            }
                        }
                        searchBook.type = bookType ?: BookTypeUtils.getBookType(source)
                        result.add(searchBook)
                    }
                }
            }
            return result
        }

        fun clampInt(value: Int, min: Int, max: Int): Int {
            return if (value < min) min else if (value > max) max else value
        }

        /**
         * Groups candidates by origin in first-seen order and keeps one representative per source.
         * The total score is, for each representative, (121 - rank clamped to 1..120) * 10 plus
         * sourceWeight clamped to ±20. Ranks 3 and 10 with weights 5 and -30 give 1185 + 1090 =
         * 2275.
         */
        fun aggregateSearchBooks(items: List<AggregateRankCandidate>): AggregateRankedBook {
            val grouped = LinkedHashMap<String, MutableList<AggregateRankCandidate>>()
            for (item in items) {
                grouped.getOrPut(item.book.origin) { ArrayList() }.add(item)
            }

            // One representative per source: best rank first, richer book info on ties
            val representatives = ArrayList<AggregateRankCandidate>(grouped.size)
            for (candidates in grouped.values) {
                // A lower rank wins, and on equal rank the higher scoreBookInfo wins. On a full
                // tie reduce keeps the earlier candidate.
                representatives.add(candidates.reduce { best, candidate ->
                    var cmp = best.rank.compareTo(candidate.rank)
                    if (cmp == 0) cmp = scoreBookInfo(candidate.book).compareTo(scoreBookInfo(best.book))
                    if (cmp > 0) candidate else best
                })
            }

            val sourceCount = representatives.size
            var scoreTotal = 0
            for (candidate in representatives) {
                scoreTotal += (121 - clampInt(candidate.rank, 1, 120)).coerceAtLeast(1) * 10
                scoreTotal += clampInt(candidate.sourceWeight, -20, 20)
            }
            val bestRank = representatives.minOfOrNull { it.rank } ?: Int.MAX_VALUE
            // The shown book is chosen by the same order over all representatives. If items is
            // empty, items.first() throws NoSuchElementException.
            val shownCandidate = representatives.minWithOrNull(
                compareBy<AggregateRankCandidate> { it.rank }.thenByDescending { scoreBookInfo(it.book) }
            ) ?: items.first()

            // Copies the shown book's variables and adds the source count and the distinct source
            // names joined by "|". A blank originName falls back to the origin url.
            val variableMap = LinkedHashMap<String, String>(shownCandidate.book.variableMap).apply {
                put("__xuanjuan_aggregate_sources", sourceCount.toString())
                put("__xuanjuan_aggregate_source_names", representatives.map { it.book.originName.ifBlank { it.book.origin } }.distinct().joinToString("|"))
            }

            return AggregateRankedBook(
                shownCandidate.book.copy(variable = JsonUtils.prettyMapper().toJson(variableMap)),
                sourceCount,
                scoreTotal,
                bestRank
            )
        }

        /**
         * Lower-cases with the root locale and removes every run of whitespace, punctuation and
         * symbols, so "Hello, World!" becomes "helloworld".
         */
        @JvmStatic
        fun normalizeTitle(originalTitle: String): String {
            return Regex("[\\s\\p{P}\\p{S}]+").replace(originalTitle.lowercase(Locale.ROOT), "")
        }

        fun showWordCountFilterDialog(sourceFragment: BaseDialogFragment, function1: (Int) -> Unit) {
            val list = listOf(
                sourceFragment.getString(R.string.change_source_word_count_filter_off),
                sourceFragment.getString(R.string.change_source_word_count_filter_absolute),
                sourceFragment.getString(R.string.change_source_word_count_filter_relative)
            )
            // The callback receives the position of the chosen option: 0 for off, 1 for absolute
            // and 2 for relative, in the list's order.
            DialogHelper.selector(sourceFragment.requireContext(), R.string.change_source_word_count_filter, list) { _, index ->
                function1(index)
            }
        }

        /**
         * Menu items that do not exist are skipped. The word-count filter item is checked for any
         * non-zero filter setting.
         */
        fun updateMenuCheckState(menu: Menu) {
            menu.findItem(R.id.menu_load_word_count)?.isChecked = ChangeSourceConfig.isLoadWordCount()
            menu.findItem(R.id.menu_sort_respond_time)?.isChecked =
                BatchDelayReporter.getPrefBoolean(appCtx, "changeSourceSortRespondTime", false)
            menu.findItem(R.id.menu_word_count_filter)?.isChecked = ChangeSourceConfig.getWordCountFilter() != 0
        }

        /**
         * Only entries whose object is still reachable are refreshed. Entries whose reference has
         * been cleared are skipped and remain in the map.
         */
        fun refreshCachedInstances() {
            BookCacheEntry.instances.entries.forEach {
                ((it.value as WeakReference<*>).get() as BookCacheEntry?)?.refresh()
            }
        }

        fun getCacheEntryForBook(book: Book): BookCacheEntry {
            return getCacheEntry(book.name, book.origin)
        }

        /**
         * The key is name followed directly by origin. A missing or already collected entry is
         * replaced by a new one stored weakly, so each call returns a live object that may differ
         * from one returned earlier.
         */
        fun getCacheEntry(name: String, origin: String): BookCacheEntry {
            val instances = BookCacheEntry.instances
            var entry = (instances[name + origin] as WeakReference<*>?)?.get() as BookCacheEntry?
            if (entry == null) {
                entry = BookCacheEntry(name, origin)
                instances[name + origin] = WeakReference(entry)
            }
            return entry
        }
    }
}
