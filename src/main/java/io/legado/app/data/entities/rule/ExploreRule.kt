package io.legado.app.data.entities.rule

import rule.RuleEngine

/** How a source's explore (discovery) list page is read; the same fields as SearchRule. */
data class ExploreRule(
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
