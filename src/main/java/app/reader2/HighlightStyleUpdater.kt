/*
 * Turns a picked color into a new highlight style by copying the given style with one channel's
 * color replaced, chosen by a numeric kind code. Codes 8101 to 8107 pick fill, text, underline,
 * strike, box, emphasis and shadow; any other code returns the style unchanged.
 */
package app.reader2

import io.legado.app.help.HighlightStyle

/**
 * Applies a color change for the channel identified by `kind` to a [HighlightStyle].
 */
object HighlightStyleUpdater {
    /**
     * Static so Java callers can reach it without the object instance.
     */
    @JvmStatic
    fun updateStyle(
        style: HighlightStyle,
        kind: Int,
        value: Int,
    ): HighlightStyle {
        return when (kind) {
            8101 -> style.copy(fill = value)
            8102 -> style.copy(textColor = value)
            // Keeps any existing underline settings and changes only the color, starting from
            // defaults when there is none.
            8103 ->
                style.copy(
                    underline = (style.underline ?: HighlightStyle.Underline()).copy(color = value),
                )
            // Strike, box and emphasis are built fresh from the value, not copied from the current
            // ones.
            8104 ->
                style.copy(
                    strike = HighlightStyle.Deco(value),
                )
            8105 ->
                style.copy(
                    box = HighlightStyle.Deco(value),
                )
            8106 ->
                style.copy(
                    emphasis = HighlightStyle.Deco(value),
                )
            // Like underline, an existing shadow keeps its other fields.
            8107 ->
                style.copy(
                    shadow = (style.shadow ?: HighlightStyle.Shadow()).copy(color = value),
                )
            else -> style
        }
    }
}
