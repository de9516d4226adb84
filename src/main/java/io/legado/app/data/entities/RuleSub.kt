package io.legado.app.data.entities

/**
 * A subscription to a published rule list (table ruleSubs, keyed by id), refreshed every
 * updateInterval (0: never).
 */
data class RuleSub(
    var id: Long = 0,
    var name: String = "",
    var url: String = "",
    var updateInterval: Int = 0
)
