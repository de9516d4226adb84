package reader

import data.appDb
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.ReplaceRule

/** A book's text processing: the enabled replace rules in its scope, in their order. */
class TextProcessor private constructor(private val book: Book) {
    @Suppress("UNCHECKED_CAST")
    val replaceRules: List<ReplaceRule> by lazy {
        val replaceBook = book.toReplaceBook()
        (appDb.replaceRuleDao.getAllRules() as List<ReplaceRule>)
            .filter { it.isEnabled && replaceBook.inScope(it) }
            .sortedBy { it.order }
    }

    companion object {
        @JvmStatic
        fun of(book: Book): TextProcessor = TextProcessor(book)
    }
}
