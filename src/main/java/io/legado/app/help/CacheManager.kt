package io.legado.app.help

import android.util.LruCache

/**
 * Values handed from one screen to the next in memory under a key (the code editor's text is put
 * here by its opener, which sends only the key).
 */
object CacheManager {
    private val memory = LruCache<String, Any>(50)

    fun putMemory(key: String, value: Any) {
        memory.put(key, value)
    }

    fun getFromMemory(key: String): Any? = memory.get(key)

    /** The text kept under key, or null. */
    fun get(key: String): String? = memory.get(key) as? String

    /** Drops the value kept under key. */
    fun delete(key: String) {
        memory.remove(key)
    }
}
