package booksource

import io.legado.app.data.entities.BookSource

/**
 * A book's type flags: 4 video, 8 text, 32 audio, 64 image, 128 web file (the bits a script's
 * book may name, ReaderUtils.parseSearchBooks).
 */
object BookTypeUtils {

    /** The type flags of a source's books: the source's own type (as the shelf reads it), text for 0. */
    @JvmStatic
    fun getBookType(source: BookSource): Int {
        val type = source.bookSourceType
        return if (type == 0) 8 else type
    }
}
