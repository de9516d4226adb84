package app.sync

/** The transform of a SuspendCollector: one value in, its result out (null drops it for BookCollector 7). */
fun interface AppCache {
    suspend fun transform(value: Any?): Any?
}
