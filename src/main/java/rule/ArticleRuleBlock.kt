package rule

import io.legado.app.data.entities.RssArticle
import io.legado.app.data.entities.RssSource
import io.legado.app.model.analyzeRule.AnalyzeRule
import io.legado.app.model.analyzeRule.AnalyzeUrl

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

import kotlinx.coroutines.CoroutineScope

/**
 * The job block of util2.AppUtils.openArticle (kind 0): the article's page is read with its
 * source (its url made absolute against the source) and the source's content rule is run over it;
 * the rule's text is the job's result (util.TransformContinuation 1 opens it).
 */
class ArticleRuleBlock(
    private val article: RssArticle,
    private val ruleContent: String,
    private val source: RssSource,
    completion: Continuation<Any?>?,
    private val kind: Int,
) : Function2<CoroutineScope, Continuation<Any?>, Any?> {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Any?>): Any? {
        val block: suspend CoroutineScope.() -> Any? = { readContent() }
        return block.startCoroutineUninterceptedOrReturn(scope, continuation)
    }

    private suspend fun readContent(): String {
        val response = AnalyzeUrl(article.link, source = source, ruleData = article).getStrResponseAwait()
        return AnalyzeRule(article, source).setContent(response.body, response.url).getString(ruleContent)
    }
}
