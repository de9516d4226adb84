package io.legado.app.data.entities.rule

/**
 * One row of a source's login form (loginUi, a JSON array of rows): its name (the key of its value
 * in the login info), type ("text", "password", "button", "toggle", "select" or "check"), the
 * label shown (viewName, else the name), its default value, the options of a toggle or select
 * (chars), a button's action (a url opens the web login, else a script run on the source) and its
 * layout in the form's flex box.
 */
data class RowUi(
    var name: String = "",
    var type: String = "text",
    var action: String? = null,
    var chars: Array<String>? = null,
    var default: String? = null,
    var viewName: String? = null,
    var style: FlexChildStyle? = null
)

/** A row's place in the login form's flex box: its share of the width and its side. */
data class FlexChildStyle(
    var layout_flexBasisPercent: Float = -1f,
    var layout_justifySelf: String? = null
)
