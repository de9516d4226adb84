package app.ordering

import java.text.Collator

/**
 * Orders items by the text key [selector] gives, in the locale's collation; [kind] is the caller's
 * slot (16 by name, 17 by author).
 */
class KeyComparator(private val selector: (Any?) -> String, private val kind: Int) : Comparator<Any?> {
    private val collator = Collator.getInstance()

    override fun compare(a: Any?, b: Any?): Int = collator.compare(selector(a), selector(b))
}
