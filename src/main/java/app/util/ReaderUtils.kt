package app.util

import io.legado.app.data.entities.SearchBook

/**
 * The app half of ReaderUtils: how complete a search result's book info is. The BouncyCastle
 * copies and the other members R8 merged into this class wait in pending/app/util/ReaderUtils.kt.
 */
abstract class ReaderUtils {

    companion object {
        /**
         * A cover weighs 4, an intro 3, a latest chapter 2, and author and kind 1 each, giving a
         * maximum of 11. A cover alone therefore ties latest chapter plus author plus kind.
         */
        @JvmStatic
        fun scoreBookInfo(book: SearchBook): Int {
            var score = 0
            if (!book.coverUrl.isNullOrBlank()) score += 4
            if (!book.intro.isNullOrBlank()) score += 3
            if (!book.latestChapterTitle.isNullOrBlank()) score += 2
            if (!book.author.isBlank()) score += 1
            return if (!book.kind.isNullOrBlank()) score + 1 else score
        }
    }
}
