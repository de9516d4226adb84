package io.legado.app.help

import io.legado.app.help.HighlightStyle.Deco
import io.legado.app.help.HighlightStyle.Kind
import io.legado.app.help.HighlightStyle.Underline

/**
 * Ready-made highlight styles the style dialog offers as swatches: translucent marker fills,
 * coloured underlines, a red strike-through, a box and emphasis dots.
 */
object HighlightPresets {
    @JvmField
    val presets: List<HighlightStyle> = listOf(
        HighlightStyle(fill = 0x66FFEB3B),
        HighlightStyle(fill = 0x6681C784),
        HighlightStyle(fill = 0x6664B5F6),
        HighlightStyle(fill = 0x66F48FB1),
        HighlightStyle(fill = 0x66FFB74D),
        HighlightStyle(underline = Underline(color = 0xFFE53935.toInt())),
        HighlightStyle(underline = Underline(color = 0xFF1E88E5.toInt(), kind = Kind.WAVY)),
        HighlightStyle(strike = Deco(0xFFE53935.toInt())),
        HighlightStyle(box = Deco(0xFF43A047.toInt())),
        HighlightStyle(emphasis = Deco(0xFFFB8C00.toInt())),
        HighlightStyle(textColor = 0xFFD32F2F.toInt(), bold = true),
    )
}
