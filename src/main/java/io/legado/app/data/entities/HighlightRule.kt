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
) {
    /** The name shown in lists and prompts; a rule without a name shows its uuid. */
    val displayName: String
        get() = name.ifBlank { uuid }
}
