package util

import java.util.concurrent.ConcurrentHashMap

/** The keys registered while the app runs (written as StringKeys.normalize gives them); safe across threads. */
object KeyRegistry {
    private val keys = ConcurrentHashMap.newKeySet<String>()

    @JvmStatic
    fun register(key: String) {
        keys.add(key)
    }

    @JvmStatic
    fun contains(key: String): Boolean = keys.contains(key)
}
