package io.legado.app.data.entities

/**
 * A rule that highlights text in the reader (table highlight_rules, keyed by uuid, listed by
 * order; Int.MIN_VALUE means not placed yet).
 */
data class HighlightRule(
    var uuid: String = "",
    var name: String = "",
    var order: Int = Int.MIN_VALUE,
    var isEnabled: Boolean = true
)
