package app.book.source

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import app.task2.BookUtils
import bookhelp.BookFormatter
import com.shp.novelassistant.R
import debug.SourceDebug
import errors.ErrorLog
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookSource
import io.legado.app.exception.NoStackTraceException
import io.legado.app.model.analyzeRule.AnalyzeRule
import kotlinx.coroutines.ensureActive
import splitties.init.appCtx
import utils.HtmlFormatter
import utils.NetworkUtils
import utils.WordCountUtils
import java.util.Objects
import kotlin.coroutines.coroutineContext

/**
 * The app's helpers that R8 merged into this utility class: the view lookup of the view-binding
 * hub and the book-info parser of the source engine. The rest (MP4 atom scan, EC math, hashes, stream copy, source helpers ...) waits in
 * pending/app/book/source/BookSourceHelper.kt.
 */
abstract class BookSourceHelper {

    companion object {

        @JvmStatic
        fun findViewRecursive(mView: View, id: Int): View? {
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
        suspend fun loadBookInfo(
            book: Book,
            body: String,
            analyzeRule: AnalyzeRule,
            bookSource: BookSource,
            analyzeUrl: String,
            redirectUrl: String,
            canReName: Boolean,
        ) {
            val bookInfoRule = bookSource.getBookInfoRule()
            bookInfoRule.init?.let {
                if (!it.isBlank()) {
                    coroutineContext.ensureActive()
                    SourceDebug.log(bookSource.bookSourceUrl, "≡执行详情页初始化规则")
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
            // Name and author are read outside any try, so a failure there ends the whole call.
            // The later fields each have their own try, so one bad rule leaves the others running.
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
            try {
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
                    // An intro matching one of these markers is stored as is. Any other intro goes
                    // through HtmlFormatter, and an empty formatted result keeps the previous
                    // intro.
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
                        // The cover URL is resolved against redirectUrl, not analyzeUrl.
                        book.coverUrl = NetworkUtils.getAbsoluteUrl(redirectUrl, it)
                    }
                    SourceDebug.log(bookSource.bookSourceUrl, "└$it")
                }
            } catch (e: Exception) {
                coroutineContext.ensureActive()
                SourceDebug.log(bookSource.bookSourceUrl, "└${e.localizedMessage}")
            }

            coroutineContext.ensureActive()
            // Books of type 128 take download links instead of a table-of-contents URL.
            if (!BookUtils.hasType(book, 128)) {
                SourceDebug.log(bookSource.bookSourceUrl, "┌获取目录链接")
                book.tocUrl = analyzeRule.getString(bookInfoRule.tocUrl, isUrl = true)
                // An empty tocUrl falls back to the detail page itself. In that case the already
                // fetched body is stored as tocHtml.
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
            // A null body fails with the page URL in the message, before any rule runs.
            if (body == null) throw NoStackTraceException(Objects.requireNonNull(appCtx.getString(R.string.error_get_web_content, analyzeUrl)))
            SourceDebug.log(bookSource.bookSourceUrl, "≡获取成功:${analyzeUrl}")
            SourceDebug.log(bookSource.bookSourceUrl, body, state = 20)
            val mAnalyzeRule = AnalyzeRule(
                book,
                bookSource,
            )
            mAnalyzeRule.setContent(body).setBaseUrl(analyzeUrl)
            // Both URLs are set: the base URL resolves rule links, while the redirect URL is what
            // cover links are resolved against.
            mAnalyzeRule.setRedirectUrl(redirectUrl)
            AnalyzeRule.setCoroutineContext(mAnalyzeRule, coroutineContext)
            loadBookInfo(
                book, body, mAnalyzeRule, bookSource, analyzeUrl, redirectUrl, canReName
            )
        }
    }
}

