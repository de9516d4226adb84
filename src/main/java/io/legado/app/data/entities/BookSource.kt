package io.legado.app.data.entities

import io.legado.app.data.entities.rule.BookInfoRule
import io.legado.app.data.entities.rule.ContentRule
import io.legado.app.data.entities.rule.ExploreRule
import io.legado.app.data.entities.rule.ReviewRule
import io.legado.app.data.entities.rule.SearchRule
import io.legado.app.data.entities.rule.TocRule

/**
 * A book source (table book_sources, keyed by bookSourceUrl): where its books are searched
 * (searchUrl) and explored (exploreUrl), the request headers (header, a JSON object), its login (loginUrl), and the rules
 * that read its search, explore, book, TOC and chapter pages.
 */
data class BookSource @JvmOverloads constructor(
    var bookSourceUrl: String = "",
    var bookSourceName: String = "",
    var bookSourceGroup: String? = null,
    var bookSourceComment: String? = null,
    var customOrder: Int = 0,
    var respondTime: Long = 0,
    var lastUpdateTime: Long = 0,
    var mainJs: String? = null,
    var isJsSource: Boolean = false,
    var customButton: Boolean = false,
    var exploreUrl: String? = null,
    var jsLib: String? = null,
    var enabled: Boolean = true,
    var enabledExplore: Boolean = true,
    var bookSourceType: Int = 0,
    var header: String? = null,
    var searchUrl: String? = null,
    var ruleSearch: SearchRule? = null,
    var ruleExplore: ExploreRule? = null,
    var ruleBookInfo: BookInfoRule? = null,
    var ruleToc: TocRule? = null,
    var ruleContent: ContentRule? = null,
    var loginUrl: String? = null,
    /** Paragraph comment rules; null when the source has none. */
    var ruleReview: ReviewRule? = null,
    /** The login form's rows (a JSON array), or a script giving them; null when the source has none. */
    @JvmField var loginUi: String? = null
) : BaseSource {
    override fun getLoginUi(): String? = loginUi

    /** The login script, when the login url is written as one ("@js:" or "<js>"). */
    override fun getLoginJs(): String? = login.LoginStore.scriptOf(loginUrl)

    /** True when the source has a login (a login url or script). */
    override fun hasLogin(): Boolean = !loginUrl.isNullOrBlank() || !loginUi.isNullOrBlank()

    fun getSearchRule(): SearchRule = ruleSearch ?: SearchRule()

    fun getExploreRule(): ExploreRule = ruleExplore ?: ExploreRule()

    fun getBookInfoRule(): BookInfoRule = ruleBookInfo ?: BookInfoRule()

    fun getTocRule(): TocRule = ruleToc ?: TocRule()

    fun getContentRule(): ContentRule = ruleContent ?: ContentRule()

    /** The groups a failed check put the source in (those ending in "失效"), comma-joined; empty when none. */
    fun getInvalidGroupNames(): String =
        bookSourceGroup?.split(",")?.map { it.trim() }?.filter { it.endsWith("失效") }?.joinToString(",") ?: ""

    /** Replies come only with their comment: no page of more replies is read. */
    override fun isReviewFold2(): Boolean = ruleReview?.reviewFold2 == true

    override fun getKey(): String = bookSourceUrl

    override fun getTag(): String = bookSourceName
}
