package io.legado.app.data.entities

import app.task2.ContentProcessor

/**
 * A text replacement applied to chapter content (table replace_rules, ordered by sortOrder).
 */
data class ReplaceRule(
    var id: Long = 0,
    var name: String = "",
    var group: String? = null,
    var pattern: String = "",
    var replacement: String = "",
    var scope: String? = null,
    var excludeScope: String? = null,
    var isEnabled: Boolean = true,
    var isRegex: Boolean = false,
    var order: Int = 0
) {
    /** Whether the rule takes part in matching a book's name and source (AppUtils.matchesScope); without it none matches. */
    var scopeSource: Boolean = true

    /** How long a regex rule may run over a text, in ms; 0 or less takes the default. */
    var timeoutMillisecond: Long = ContentProcessor.TIMEOUT_MILLIS

    /** The pattern as a regex. */
    val regex: Regex
        get() = Regex(pattern)

    /** The rule's timeout, or the default when it holds none. */
    fun getValidTimeoutMillisecond(): Long = if (timeoutMillisecond > 0) timeoutMillisecond else ContentProcessor.TIMEOUT_MILLIS

    /**
     * Whether the rule applies to the book: an empty scope takes every book, else the scope must
     * hold the book's name or source; a book named in excludeScope is left out. Case is ignored.
     */
    fun appliesTo(book: ReplaceBook?): Boolean {
        if (!isEnabled) {
            return false
        }
        if (book == null) {
            return true
        }
        fun names(text: String?) = !text.isNullOrBlank() && (
            (book.name.isNotBlank() && text.contains(book.name, true)) ||
                (book.origin.isNotBlank() && text.contains(book.origin, true)))
        return (scope.isNullOrBlank() || names(scope)) && !names(excludeScope)
    }

    /** The text with the rule applied: a regex (replacement with $1 groups) or a literal pattern. */
    fun apply(text: String): String {
        if (pattern.isEmpty()) {
            return text
        }
        return if (isRegex) {
            Regex(pattern).replace(text, replacement)
        } else {
            text.replace(pattern, replacement)
        }
    }
}
