package io.legado.app.data.entities.rule

import rule.RuleEngine

/**
 * How a source's search result page is read: bookList selects one element per book, the other
 * rules are applied inside each element (see AnalyzeRule for the rule syntax).
 */
data class SearchRule(
    override var bookList: String? = null,
    override var name: String? = null,
    override var author: String? = null,
    override var intro: String? = null,
    override var kind: String? = null,
    override var lastChapter: String? = null,
    override var updateTime: String? = null,
    override var bookUrl: String? = null,
    override var coverUrl: String? = null,
    override var wordCount: String? = null
) : RuleEngine
