package jsreview

import java.util.regex.Pattern

/** Which functions a JS source's script defines. */
object JsFunctionChecker {
    /** The functions that read a comment's replies (any one of them will do). */
    val quoteFunctions: List<String> = listOf(JsReviewLoader.QUOTE_FUNCTION)

    /** True when js defines a function of one of the names. */
    fun defines(js: String, names: List<String>): Boolean = names.any {
        Pattern.compile("function\\s+" + Pattern.quote(it) + "\\s*\\(").matcher(js).find()
    }
}
