/*
 * Companion helpers that share no state; only fetchBookInfo and loadBookInfo call each other. For
 * a book-info page, fetchBookInfo rejects a null body, builds an AnalyzeRule over the page with
 * base URL, redirect URL and the caller's coroutine context, then hands it to loadBookInfo.
 * loadBookInfo evaluates the source's book-info rule field by field in a fixed order, logging each
 * step through SourceDebug and writing results straight into the passed Book. Both are suspend
 * functions that check for cancellation between fields.
 */
package app.book.source

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import app.book.coroutine.JsonUtils
import app.task2.BookUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSyntaxException
import bookhelp.BookFormatter
import com.shp.novelassistant.R
import debug.SourceDebug
import errors.ErrorLog
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookSource
import io.legado.app.exception.NoStackTraceException
import io.legado.app.model.analyzeRule.AnalyzeRule
import io.legado.app.service.WebService
import kotlinx.coroutines.ensureActive
import splitties.init.appCtx
import utils.HtmlFormatter
import utils.NetworkUtils
import utils.WordCountUtils
import java.util.Objects
import kotlin.coroutines.coroutineContext

/**
 * The app's helpers that R8 merged into this utility class: the view lookup of the view-binding
 * hub, the book-info parser of the source engine, the JSON field writer of ActionFunction 1, a
 * drawable drawn into a bitmap, the web service start and stop, the grouped-value match and the chapter range after the read one. The rest (MP4 atom scan, EC math, hashes, stream copy, source helpers ...) waits in
 * pending/app/book/source/BookSourceHelper.kt.
 */
abstract class BookSourceHelper {

    companion object {

        @JvmStatic
        fun startWebService(context: Context) {
            // Calling this while the service already runs delivers another start intent to it
            // rather than creating a second instance.
            context.startService(Intent(context, WebService::class.java))
        }

        @JvmStatic
        fun stopWebService(context: Context) {
            // While WebService reports running, a start intent with action "stop" goes to the
            // running service instead of stopService; only otherwise is stopService called.
            if (WebService.isRunning) {
                context.startService(Intent(context, WebService::class.java).also {
                    it.action = "stop"
                })
                return
            }
            context.stopService(Intent(context, WebService::class.java))
        }

        @JvmStatic
        fun findViewRecursive(mView: View, id: Int): View? {
            // Only the children are searched, each by its own findViewById, which also checks the
            // child itself; mView's own id never matches, a non-ViewGroup gives null, and the
            // first child in index order with a match wins.
            if (mView is ViewGroup) {
                for (i in 0 until mView.childCount) {
                    val childAt = mView.getChildAt(i)
                    val v = childAt.findViewById<View>(id)
                    if (v != null) {
                        return v
                    }
                }
            }
            return null
        }

        @JvmStatic
        fun drawableToBitmap(drawable: Drawable): Bitmap? {
            // The intrinsic size drives every branch; a BitmapDrawable with a null bitmap logs and
            // returns null.
            val originalWidth = drawable.intrinsicWidth
            val originalHeight = drawable.intrinsicHeight
            if (drawable is BitmapDrawable) {
                when {
                    drawable.bitmap == null -> {
                        ErrorLog.log("bitmap is null")
                        return null
                    }
                    // A size mismatch returns a new filtered scaled copy, while a match returns
                    // the drawable's own bitmap, shared with the drawable.
                    originalWidth != drawable.bitmap.width || originalHeight != drawable.bitmap.height -> {
                        return Bitmap.createScaledBitmap(
                            drawable.bitmap,
                            originalWidth,
                            originalHeight,
                            true
                        )
                    }
                    else -> {
                        return drawable.bitmap
                    }
                }
            }
            // Drawing at intrinsic size needs setBounds, so the current bounds are saved here and
            // put back after drawing.
            val left: Int = drawable.bounds.left
            val top: Int = drawable.bounds.top
            val right: Int = drawable.bounds.right
            val bottom: Int = drawable.bounds.bottom
            // Drawables without an intrinsic size report -1, which createBitmap rejects, so null is returned.
            if (originalWidth <= 0 || originalHeight <= 0) return null
            val createBitmap = Bitmap.createBitmap(
                originalWidth,
                originalHeight,
                Bitmap.Config.ARGB_8888
            )

            drawable.setBounds(0, 0, originalWidth, originalHeight)
            drawable.draw(Canvas(createBitmap))
            drawable.setBounds(left, top, right, bottom)
            return createBitmap
        }

        // True if actual equals expected, or is expected wrapped in one balanced pair of parentheses
        @JvmStatic
        fun matchesGroupedValue(actual: String, expected: String): Boolean {
            // "(abc)" matches "abc", and "( abc )" does too because the inner text is trimmed;
            // "(a)(b)" fails when the first ) brings depth to 0 before the last index; "((abc))"
            // against "abc" fails since one pair is stripped, leaving "(abc)"; "(abc" ends at
            // depth 1 and fails.
            return when {
                actual == expected -> true
                actual.isEmpty() -> false
                else -> {
                    var index = 0
                    var depth = 0
                    for (char in actual) {
                        // Any value not starting with ( fails unless it already equalled expected.
                        if (index == 0 && char != '(') return false
                        depth = when (char) {
                            '(' -> depth + 1
                            ')' -> {
                                if (--depth == 0 && index != actual.length - 1) return false
                                depth
                            }

                            else -> depth
                        }
                        index++
                    }
                    (depth == 0 && actual.substring(1, actual.length - 1).trim().toString() == expected)
                }
            }
        }

        @JvmStatic
        public fun Book.getChapterRange(chapterSize: Int, maxChapterScoopCount: Int): IntRange? {
            // With durChapterIndex 4, chapterSize 10 and limit 3 the range is 5..7; with
            // durChapterIndex 9 the start 10 reaches chapterSize and null is returned.
            val start = this.durChapterIndex + 1
            if (start >= chapterSize) return null
            // Int.MAX_VALUE means no limit and is kept out of the sum, where durChapterIndex +
            // Int.MAX_VALUE would overflow to a negative end. A limit of 0 gives an end below
            // start, an empty range rather than null.
            val end = when (maxChapterScoopCount != Int.MAX_VALUE) {
                true -> Math.min(
                    chapterSize - 1,
                    this.durChapterIndex + maxChapterScoopCount
                )

                else -> chapterSize - 1
            }
            return IntRange(start, end)
        }

        @JvmStatic
        fun putJsonField(json: String?, key: String, value: JsonPrimitive): String {
            val prettyMapper: Gson = JsonUtils.compactMapper()
            // A null or unparsable json falls back to a new object holding useGlobalAudioSkip =
            // true; key is then added, replacing any existing value, useGlobalAudioSkip included.
            val jsonObject = kotlin.runCatching {
                if (json == null) throw JsonSyntaxException("解析字符串为空")
                prettyMapper.fromJson(json, JsonObject::class.java) as JsonObject
            }.getOrNull() ?: JsonObject().apply {
                add("useGlobalAudioSkip", JsonPrimitive(true))
            }
            jsonObject.add(key, value)
            // The object is serialized anew, so the output's layout does not follow the input's.
            return JsonUtils.compactMapper().toJson(jsonObject)
        }

        @JvmStatic
        suspend fun loadBookInfo(
            book: Book,
            body: String,
            analyzeRule: AnalyzeRule,
            bookSource: BookSource,
            analyzeUrl: String,
            redirectUrl: String,
            canReName: Boolean,
        ) {
            // Each step starts with ensureActive, so a cancelled coroutine stops between fields
            // with CancellationException instead of writing more values.
            val bookInfoRule = bookSource.getBookInfoRule()
            bookInfoRule.init?.let {
                if (!it.isBlank()) {
                    coroutineContext.ensureActive()
                    SourceDebug.log(bookSource.bookSourceUrl, "≡执行详情页初始化规则")
                    // A non-blank init rule replaces the rule's content with the element it
                    // selects, so every later rule evaluates against that element.
                    analyzeRule.setContent(analyzeRule.getElement(it))
                }
            }

            // The name and author may overwrite existing values only when the caller allows it and
            // the rule's canReName is not blank. Otherwise they fill only empty fields.
            val reName = canReName && bookInfoRule.canReName.let {
                it != null && !it.isBlank()
            }
            coroutineContext.ensureActive()
            SourceDebug.log(bookSource.bookSourceUrl, "┌获取书名")
            // Name and author sit outside any try, so an exception from either rule ends the whole
            // call; an empty formatted value never replaces the existing one but is still logged.
            analyzeRule.getString(bookInfoRule.name).let {
                val chapterName = BookFormatter.formatName(it)
                if (chapterName.isNotEmpty()) {
                    if (reName || book.name.isEmpty()) {
                        book.name = chapterName
                    }
                }
                SourceDebug.log(bookSource.bookSourceUrl, "└$chapterName")
            }
            coroutineContext.ensureActive()
            SourceDebug.log(bookSource.bookSourceUrl, "┌获取作者")
            analyzeRule.getString(bookInfoRule.author).let {
                val author = BookFormatter.formatAuthor(it)
                if (author.isNotEmpty()) {
                    if (reName || book.author.isEmpty()) {
                        book.author = author
                    }
                }
                SourceDebug.log(bookSource.bookSourceUrl, "└$author")
            }

            coroutineContext.ensureActive()
            SourceDebug.log(bookSource.bookSourceUrl, "┌获取分类")
            // From here each field has its own try: a failure logs the message and leaves the
            // field unchanged, while ensureActive in the catch rethrows cancellation instead of
            // logging it as a field failure.
            try {
                // A null list logs an empty line; otherwise the items are joined with commas and
                // set only when the join is not empty.
                analyzeRule.getStringList(bookInfoRule.kind)?.let {
                    val joinToString = it.joinToString(",")
                    if (joinToString.isNotEmpty()) {
                        book.kind = joinToString
                    }
                    SourceDebug.log(bookSource.bookSourceUrl, "└$joinToString")
                } ?: SourceDebug.log(bookSource.bookSourceUrl, "└")
            } catch (e: Exception) {
                coroutineContext.ensureActive()
                SourceDebug.log(bookSource.bookSourceUrl, "└${e.localizedMessage}")
            }

            coroutineContext.ensureActive()
            SourceDebug.log(bookSource.bookSourceUrl, "┌获取字数")
            try {
                analyzeRule.getString(bookInfoRule.wordCount).let {
                    val wordCount = WordCountUtils.format(it)
                    if (wordCount.isNotEmpty()) {
                        book.wordCount = wordCount
                    }
                    SourceDebug.log(bookSource.bookSourceUrl, "└$wordCount")
                }
            } catch (e: Exception) {
                coroutineContext.ensureActive()
                SourceDebug.log(bookSource.bookSourceUrl, "└${e.localizedMessage}")
            }

            coroutineContext.ensureActive()
            SourceDebug.log(bookSource.bookSourceUrl, "┌获取最新章节")
            try {
                analyzeRule.getString(bookInfoRule.lastChapter).let {
                    if (it.isNotEmpty()) {
                        book.latestChapterTitle = it
                    }
                    SourceDebug.log(bookSource.bookSourceUrl, "└$it")
                }
            } catch (e: Exception) {
                coroutineContext.ensureActive()
                SourceDebug.log(bookSource.bookSourceUrl, "└${e.localizedMessage}")
            }

            coroutineContext.ensureActive()
            SourceDebug.log(bookSource.bookSourceUrl, "┌获取简介")
            try {
                analyzeRule.getString(bookInfoRule.intro).let { intro2 ->
                    val trimIntro2 = intro2.trim()
                    // An intro starting with one of these case-sensitive markers is stored trimmed
                    // and skips HtmlFormatter; any other intro is formatted and set only when the
                    // result is not empty.
                    if (trimIntro2.startsWith("<usehtml>", false) ||
                        trimIntro2.startsWith("<md>", false) ||
                        trimIntro2.startsWith("<useweb>", false)
                    ) {
                        book.intro = trimIntro2
                        SourceDebug.log(bookSource.bookSourceUrl, "└$trimIntro2")
                    } else {
                        val intro = HtmlFormatter.format(intro2, HtmlFormatter.formatPattern, "")
                        if (intro.isNotEmpty()) {
                            book.intro = intro
                        }
                        SourceDebug.log(bookSource.bookSourceUrl, "└$intro")
                    }
                }
            } catch (e: Exception) {
                coroutineContext.ensureActive()
                SourceDebug.log(bookSource.bookSourceUrl, "└${e.localizedMessage}")
            }

            coroutineContext.ensureActive()
            SourceDebug.log(bookSource.bookSourceUrl, "┌获取封面链接")
            try {
                analyzeRule.getString(bookInfoRule.coverUrl).let {
                    if (it.isNotEmpty()) {
                        // Cover links are resolved against redirectUrl, not analyzeUrl.
                        book.coverUrl = NetworkUtils.getAbsoluteUrl(redirectUrl, it)
                    }
                    SourceDebug.log(bookSource.bookSourceUrl, "└$it")
                }
            } catch (e: Exception) {
                coroutineContext.ensureActive()
                SourceDebug.log(bookSource.bookSourceUrl, "└${e.localizedMessage}")
            }

            coroutineContext.ensureActive()
            // The type check with 128 chooses between a table-of-contents URL and download URLs;
            // neither step is inside a try, so their rule failures propagate to the caller.
            if (!BookUtils.hasType(book, 128)) {
                SourceDebug.log(bookSource.bookSourceUrl, "┌获取目录链接")
                book.tocUrl = analyzeRule.getString(bookInfoRule.tocUrl, isUrl = true)
                // An empty tocUrl falls back to the page URL, and when the two are equal the
                // already fetched body is kept in tocHtml.
                if (book.tocUrl.isEmpty()) {
                    book.tocUrl = analyzeUrl
                }
                if (book.tocUrl == analyzeUrl) {
                    book.tocHtml = body
                }
                SourceDebug.log(bookSource.bookSourceUrl, "└${book.tocUrl}")
            } else {
                SourceDebug.log(bookSource.bookSourceUrl, "┌获取文件下载链接")
                book.downloadUrls = analyzeRule.getStringList(bookInfoRule.downloadUrls, isUrl = true)
                // An empty download list is reported through ErrorLog.fail and ends the call with
                // downloadUrls left empty.
                if (book.downloadUrls.isNullOrEmpty()) {
                    SourceDebug.log(bookSource.bookSourceUrl, "└")
                    ErrorLog.fail("下载链接为空")
                    return
                }
                SourceDebug.log(bookSource.bookSourceUrl, "└${TextUtils.join("，\n", book.downloadUrls!!)}")
            }
        }

        @JvmStatic
        suspend fun fetchBookInfo(
            bookSource: BookSource,
            book: Book,
            analyzeUrl: String,
            redirectUrl: String,
            body: String?,
            canReName: Boolean,
        ) {
            // A null body throws NoStackTraceException with the localized message naming
            // analyzeUrl; otherwise the whole body is logged with state 20 before parsing.
            if (body == null) throw NoStackTraceException(Objects.requireNonNull(appCtx.getString(R.string.error_get_web_content, analyzeUrl)))
            SourceDebug.log(bookSource.bookSourceUrl, "≡获取成功:${analyzeUrl}")
            SourceDebug.log(bookSource.bookSourceUrl, body, state = 20)
            val mAnalyzeRule = AnalyzeRule(
                book,
                bookSource,
            )
            // Content, base URL, redirect URL and coroutine context are all set before
            // loadBookInfo, which starts evaluating rules through this AnalyzeRule at once.
            mAnalyzeRule.setContent(body).setBaseUrl(analyzeUrl)
            mAnalyzeRule.setRedirectUrl(redirectUrl)
            AnalyzeRule.setCoroutineContext(mAnalyzeRule, coroutineContext)
            loadBookInfo(
                book, body, mAnalyzeRule, bookSource, analyzeUrl, redirectUrl, canReName
            )
        }
    }
}

