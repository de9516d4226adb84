package io.legado.app.data.entities

import com.google.gson.Gson
import io.legado.app.help.HighlightStyle

/**
 * A rule that highlights text in the reader (table highlight_rules, keyed by uuid, listed by
 * order; Int.MIN_VALUE means not placed yet). It marks each match of its pattern (its name when
 * the pattern is empty; a regular expression when isRegex) in the books of its scope (blank: all;
 * else book names or sources, comma-separated) with its style (HighlightStyle as JSON).
 */
data class HighlightRule(
    var uuid: String = "",
    var name: String = "",
    var order: Int = Int.MIN_VALUE,
    var isEnabled: Boolean = true
) {
    var pattern: String = ""
    var isRegex: Boolean = false
    var scope: String? = null
    var style: String = ""

    /** The name shown in lists and prompts; a rule without a name shows its uuid. */
    val displayName: String
        get() = name.ifBlank { uuid }

    /** The text searched for: the pattern, or the name when the pattern is empty. */
    val matchText: String
        get() = pattern.ifEmpty { name }

    /** A copy at another order and enabled state, keeping what it matches and how it draws. */
    fun withState(order: Int, isEnabled: Boolean): HighlightRule =
        copy(order = order, isEnabled = isEnabled).also {
            it.pattern = pattern
            it.isRegex = isRegex
            it.scope = scope
            it.style = style
        }

    /** The style to draw with: the stored one, or a translucent yellow fill without one. */
    fun getHighlightStyle(): HighlightStyle =
        (if (style.isBlank()) null else runCatching { Gson().fromJson(style, HighlightStyle::class.java) }.getOrNull())
            ?: HighlightStyle(fill = DEFAULT_FILL)

    /** Whether the rule applies to the book: a blank scope, or one naming its name or source. */
    fun inScope(book: Book): Boolean {
        val names = scope?.split(',', ';', '\n')?.map { it.trim() }?.filter { it.isNotEmpty() } ?: return true
        return names.isEmpty() || names.any { it == book.name || it == book.origin }
    }

    companion object {
        const val DEFAULT_FILL: Int = 0x66FFD54F
    }
}
