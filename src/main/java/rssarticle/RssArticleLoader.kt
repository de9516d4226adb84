package rssarticle

import app.lambda.AutoTaskManager
import io.legado.app.data.entities.RssArticle
import io.legado.app.data.entities.RssSource
import io.legado.app.help.http.StrResponse
import io.legado.app.model.analyzeRule.AnalyzeRule

/**
 * Reads an RSS article's content out of its fetched page (app.util.loadRssArticleContent): the
 * source's content rule is run over the page, relative links resolving against the url the page
 * came from.
 */
object RssArticleLoader {

    /**
     * The rule's text over [response] (with [isUrl] its first value, made absolute), or the rule's
     * failure; with [debugLog] the result is also logged on the debug channel of [source].
     */
    fun load(
        article: RssArticle,
        source: RssSource,
        rule: String?,
        url: String,
        response: StrResponse,
        isUrl: Boolean,
        debugLog: Boolean,
    ): Result<Any?> = runCatching {
        val content = AnalyzeRule(article, source)
            .setContent(response.body ?: "", response.url.ifBlank { url })
            .getString(rule, isUrl)
        if (debugLog) AutoTaskManager.log(source.sourceUrl, "┌获取正文\n└$content")
        content
    }
}
