package utils

/** A book's word count as shown: large plain numbers in units of ten thousand (万), other text as it is. */
object WordCountUtils {
    @JvmStatic
    fun format(wc: String?): String {
        if (wc.isNullOrBlank()) return ""
        val number = wc.trim().toLongOrNull() ?: return wc.trim()
        return if (number >= 10000) String.format("%.1f万字", number / 10000.0) else "${number}字"
    }
}
