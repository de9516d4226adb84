package app.reader2

/**
 * Host of the font picker ([app.loader.ListTools]): the path of the font chosen now, and the path
 * the user picks. An empty path stands for the default font.
 */
interface FontSelectCallback {
    val fontPath: String

    fun onFontSelected(path: String)
}
