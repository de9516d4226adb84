package io.legado.app.data.entities

/**
 * A dictionary lookup rule (table dict_rules, keyed by name): the url to fetch and the rule that
 * shows the answer.
 */
data class DictRule(
    var name: String = "",
    var urlRule: String = "",
    var showRule: String = "",
    var enabled: Boolean = true,
    var sortNumber: Int = 0
)
