package io.legado.app.help

import android.graphics.Color

/**
 * How a highlighted span of reader text is drawn: background fill, text colour, bold/italic,
 * underline, strike-through, box, emphasis marks, text shadow and an optional font file.
 * A colour of 0 (or a null part) means "not drawn".
 */
data class HighlightStyle(
    val fill: Int = Color.TRANSPARENT,
    val textColor: Int = 0,
    val bold: Boolean = false,
    val italic: Boolean = false,
    val underline: Underline? = null,
    val strike: Deco? = null,
    val box: Deco? = null,
    val emphasis: Deco? = null,
    val shadow: Shadow? = null,
    val fontPath: String = "",
) {

    /** The font file to draw with; empty means the reader's own font. */
    val resolvedFontPath: String
        get() = fontPath.trim()

    /** Line style of an underline. */
    enum class Kind { SOLID, WAVY, DASHED, DOTTED, DOUBLE }

    /** Shape of the background fill. */
    enum class FillShape { RECTANGLE, ROUNDED, MARKER, HALF, BASELINE, PILL }

    /** A decoration that only carries its colour (strike, box, emphasis). */
    data class Deco(val color: Int = 0)

    /** Underline: colour, stroke thickness and distance below the baseline, in dp. */
    data class Underline(
        val color: Int = 0,
        val thickness: Float = 1.0f,
        val offset: Float = 1.0f,
        val kind: Kind = Kind.SOLID,
    ) {
        /** Thickness and offset brought into the range the editor offers (non-finite = default). */
        fun normalized(): Underline = copy(
            thickness = if (thickness.isFinite()) thickness.coerceIn(MIN_THICKNESS, MAX_SIZE) else 1.0f,
            offset = if (offset.isFinite()) offset.coerceIn(0f, MAX_SIZE) else 1.0f,
        )

        companion object {
            const val MIN_THICKNESS = 0.5f
            const val MAX_SIZE = 10f
        }
    }

    /** Text shadow: blur radius, x/y offsets and colour. */
    data class Shadow @JvmOverloads constructor(
        val radius: Float = 2.0f,
        val dx: Float = 1.0f,
        val dy: Float = 1.0f,
        val color: Int = 0,
    )
}
