package io.legado.app.data.entities.rule

/**
 * How a chapter's text is read: content, the next pages of the same chapter (nextContentUrl), and
 * a regex replacement applied to the whole text (replaceRegex, "##regex##replacement").
 */
data class ContentRule(
    var content: String? = null,
    var nextContentUrl: String? = null,
    var replaceRegex: String? = null
)
