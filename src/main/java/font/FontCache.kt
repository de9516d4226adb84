package font

import java.util.concurrent.ConcurrentHashMap

/**
 * Font files already loaded, by path. Highlights drawn with a font of their own take its typeface
 * from here; removing a path makes the next use load the file again.
 */
object FontCache {
    @JvmField
    val loadedFonts: MutableMap<String, FontEntry> = ConcurrentHashMap()
}
