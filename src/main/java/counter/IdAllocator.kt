package counter

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/** Hands out ids per key: each key counts on its own from 1, and concurrent callers get distinct ids. */
object IdAllocator {
    private val counters = ConcurrentHashMap<String, AtomicLong>()

    @JvmStatic
    fun allocate(key: String): Long = counters.getOrPut(key) { AtomicLong() }.incrementAndGet()
}
