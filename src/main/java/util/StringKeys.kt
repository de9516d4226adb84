package util

import java.util.Locale

/** Keys written the same way whatever their case or surrounding blanks. */
object StringKeys {
    @JvmStatic
    fun normalize(key: String): String = key.trim().lowercase(Locale.ROOT)
}
