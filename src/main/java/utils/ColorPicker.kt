@file:JvmName("ColorPicker")

package utils

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import com.shp.novelassistant.R
import java.util.Locale

/**
 * Asks for a colour: a row of preset swatches and the colour as #AARRGGBB (or #RRGGBB) text,
 * starting from initialColor (none: empty). A swatch fills the text in; OK hands the colour to
 * pick, text that is no colour is refused with a message.
 */
fun showColorPicker(
    context: Context,
    initialColor: Int?,
    presets: List<Int>,
    pick: (Int) -> Unit,
) {
    val pad = 12f.dpToPx().toInt()
    val edit = EditText(context).apply {
        setSingleLine()
        hint = "#AARRGGBB"
        setText(initialColor?.let { formatColor(it) } ?: "")
    }
    val swatches = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
    val size = 32f.dpToPx().toInt()
    for (color in presets) {
        val swatch = View(context).apply {
            background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(color)
                setStroke(1f.dpToPx().toInt(), Color.GRAY)
            }
            setOnClickListener { edit.setText(formatColor(color)) }
        }
        swatches.addView(swatch, LinearLayout.LayoutParams(size, size).apply { marginEnd = pad / 2 })
    }
    val content = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setPadding(pad * 2, pad, pad * 2, 0)
        if (presets.isNotEmpty()) addView(swatches)
        addView(edit)
    }
    val dialog = AlertDialog.Builder(context)
        .setTitle(R.string.choose_color)
        .setView(content)
        .setPositiveButton(R.string.ok, null)
        .setNegativeButton(R.string.cancel, null)
        .create()
    dialog.setOnShowListener {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            val color = parseColor(edit.text?.toString() ?: "")
            if (color == null) {
                edit.error = context.getString(R.string.color_invalid)
            } else {
                pick(color)
                dialog.dismiss()
            }
        }
    }
    dialog.show()
}

/** #AARRGGBB text of a colour. */
private fun formatColor(color: Int): String = String.format(Locale.ROOT, "#%08X", color)

/** The colour of #RRGGBB / #AARRGGBB text (the '#' may be left out), else null. */
private fun parseColor(text: String): Int? {
    val hex = text.trim().removePrefix("#")
    if (hex.length != 6 && hex.length != 8) return null
    val value = hex.toLongOrNull(16) ?: return null
    return if (hex.length == 6) (0xFF000000L or value).toInt() else value.toInt()
}
