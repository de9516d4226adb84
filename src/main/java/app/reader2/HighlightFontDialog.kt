package app.reader2

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.shp.novelassistant.R
import config.AppConfig
import java.io.File
import java.util.Locale

/**
 * Font picker of the highlight style dialog: the default font and the font files of the fonts
 * folder (preference "fontFolder", else the app's "font" folder). The current font is checked; the
 * chosen path (empty for the default font) goes to the parent's [FontSelectCallback].
 */
class HighlightFontDialog : DialogFragment() {

    private fun callback(): FontSelectCallback? =
        (parentFragment as? FontSelectCallback) ?: activity as? FontSelectCallback

    private fun fontFolder(): File {
        val path = AppConfig.prefs().getString("fontFolder", null)
        return if (!path.isNullOrEmpty()) File(path) else File(requireContext().getExternalFilesDir(null), "font")
    }

    private fun fontFiles(): List<File> =
        fontFolder().listFiles()
            ?.filter { it.isFile && it.name.lowercase(Locale.ROOT).substringAfterLast('.') in FONT_EXTENSIONS }
            ?.sortedBy { it.name.lowercase(Locale.ROOT) }
            ?: emptyList()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val files = fontFiles()
        val paths = listOf("") + files.map { it.absolutePath }
        val names = arrayOf(getString(R.string.default_font)) + files.map { it.name }.toTypedArray()
        val current = callback()?.fontPath ?: ""
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.highlight_font)
            .setSingleChoiceItems(names, paths.indexOf(current).coerceAtLeast(0)) { dialog, which ->
                callback()?.onFontSelected(paths[which])
                dialog.dismiss()
            }
            .setNegativeButton(R.string.cancel, null)
            .create()
    }

    private companion object {
        val FONT_EXTENSIONS = setOf("ttf", "otf", "ttc")
    }
}
