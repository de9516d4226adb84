package app.reader2

/**
 * Parent of a font picker ([HighlightFontDialog]): the path of the font chosen now, and the path
 * the user picks. An empty path stands for the default font.
 */
interface FontSelectCallback {
    val fontPath: String

    fun onFontSelected(path: String)
}
