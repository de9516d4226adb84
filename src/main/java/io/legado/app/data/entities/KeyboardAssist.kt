package io.legado.app.data.entities

/**
 * A key of the keyboard assists bar (table keyboardAssists, keyed by type and key): the text key
 * shows, value the text it types; serialNo orders the keys.
 */
data class KeyboardAssist(
    var type: Int = 0,
    var key: String = "",
    var value: String = "",
    var serialNo: Int = 0
)
