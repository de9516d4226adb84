package reader

import app.book.coroutine.ReplaceRuleUtils
import app.log.AppLog
import data.appDb
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookChapter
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

    /**
     * The chapter's content with the replace rules applied in order (none when the book has them
     * switched off): a plain rule replaces its text, a regex rule its matches ($1 groups work); a
     * replacement starting with "@js:" is a script run for each match (result: the match; chapter,
     * book and java bound), also for a plain rule's text. A rule that fails is logged and skipped.
     */
    fun replaceContent(chapter: BookChapter, content: String): String {
        if (!book.useReplaceRule) return content
        var text = content
        val replaceBook = book.toReplaceBook()
        for (rule in replaceRules) {
            if (rule.pattern.isEmpty()) continue
            text = try {
                if (!rule.isRegex && !rule.replacement.startsWith("@js:")) {
                    text.replace(rule.pattern, rule.replacement)
                } else {
                    val regex = if (rule.isRegex) Regex(rule.pattern) else Regex(Regex.escape(rule.pattern))
                    ReplaceRuleUtils.replaceContent(text, rule.name, regex, rule.replacement, TIMEOUT_MILLIS,
                        chapter, replaceBook, 0)
                }
            } catch (e: Exception) {
                AppLog.put("替换规则 ${rule.name} 出错\n${e.localizedMessage}", e)
                text
            }
        }
        return text
    }

    companion object {
        /** How long one rule may run over a chapter. */
        const val TIMEOUT_MILLIS = 3000L

        @JvmStatic
        fun of(book: Book): TextProcessor = TextProcessor(book)
    }
}
