package io.legado.app.data.entities

/**
 * A rule that finds the chapter titles of a TXT book (table txt_toc_rules, ordered by serialNumber).
 */
data class TxtTocRule(
    var id: Long = 0,
    var name: String = "",
    var rule: String = "",
    var serialNumber: Int = -1,
    var enable: Boolean = true
)
