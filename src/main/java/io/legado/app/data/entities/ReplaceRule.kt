package io.legado.app.data.entities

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
)
