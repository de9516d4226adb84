package app.reader2

import androidx.fragment.app.Fragment
import com.shp.novelassistant.R
import io.legado.app.help.HighlightStyle

/**
 * The parts ("channels") the highlight style dialog lists, in order: background, text colour,
 * bold, italic, underline, strike-through, box, emphasis dots, shadow. Switching a coloured part
 * on without a colour gives it a visible default; the background's tag steps its opacity, the
 * underline's tune and the shadow's tag open their settings as child dialogs of [dialog].
 */
fun buildHighlightChannels(dialog: Fragment): List<HighlightStyleItem> {
    val red = 0xFFE53935.toInt()
    return listOf(
        HighlightStyleItem(
            R.string.highlight_bg_color, HighlightStyleItem.FILL, true,
            HighlightLambdas(2),
            { s: HighlightStyle, on: Boolean -> s.copy(fill = if (on) 0x66FFEB3B else 0) },
            { s: HighlightStyle -> s.fill },
            HighlightDialogLambdas(dialog, 2),
            null,
        ),
        HighlightStyleItem(
            R.string.highlight_text_color, HighlightStyleItem.TEXT, false,
            { s: HighlightStyle -> s.textColor != 0 },
            { s: HighlightStyle, on: Boolean -> s.copy(textColor = if (on) red else 0) },
            { s: HighlightStyle -> s.textColor },
            null, 192,
        ),
        HighlightStyleItem(
            R.string.highlight_bold, -1, false,
            HighlightLambdas(0), StyleActionDispatcher(0), HighlightFormatLambdas(0), null, 192,
        ),
        HighlightStyleItem(
            R.string.highlight_italic, -1, false,
            HighlightLambdas(3), HighlightLambdas(4), { s: HighlightStyle -> s.textColor }, null, 192,
        ),
        HighlightStyleItem(
            R.string.highlight_underline, HighlightStyleItem.UNDERLINE, false,
            { s: HighlightStyle -> s.underline != null },
            { s: HighlightStyle, on: Boolean ->
                s.copy(underline = if (on) s.underline ?: HighlightStyle.Underline(color = red) else null)
            },
            { s: HighlightStyle -> s.underline?.color ?: 0 },
            null,
            HighlightDialogLambdas(dialog, 0),
        ),
        HighlightStyleItem(
            R.string.highlight_strike, HighlightStyleItem.STRIKE, false,
            { s: HighlightStyle -> s.strike != null },
            { s: HighlightStyle, on: Boolean ->
                s.copy(strike = if (on) s.strike ?: HighlightStyle.Deco(red) else null)
            },
            { s: HighlightStyle -> s.strike?.color ?: 0 },
            null, 192,
        ),
        HighlightStyleItem(
            R.string.highlight_box, HighlightStyleItem.BOX, false,
            { s: HighlightStyle -> s.box != null },
            { s: HighlightStyle, on: Boolean -> s.copy(box = if (on) s.box ?: HighlightStyle.Deco(red) else null) },
            { s: HighlightStyle -> s.box?.color ?: 0 },
            null, 192,
        ),
        HighlightStyleItem(
            R.string.highlight_emphasis, HighlightStyleItem.EMPHASIS, false,
            { s: HighlightStyle -> s.emphasis != null },
            { s: HighlightStyle, on: Boolean ->
                s.copy(emphasis = if (on) s.emphasis ?: HighlightStyle.Deco(red) else null)
            },
            { s: HighlightStyle -> s.emphasis?.color ?: 0 },
            null, 192,
        ),
        HighlightStyleItem(
            R.string.highlight_shadow, HighlightStyleItem.SHADOW, true,
            { s: HighlightStyle -> s.shadow != null },
            { s: HighlightStyle, on: Boolean ->
                s.copy(shadow = if (on) s.shadow ?: HighlightStyle.Shadow(color = 0x80000000.toInt()) else null)
            },
            { s: HighlightStyle -> s.shadow?.color ?: 0 },
            HighlightDialogLambdas(dialog, 1), 128,
        ),
    )
}
