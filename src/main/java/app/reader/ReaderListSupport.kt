package app.reader

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Runs list work for the tools off the caller's thread. */
object ReaderListSupport {
    /** Runs block on the IO pool (scope: the caller's, unused) and returns its value. */
    suspend fun execute(scope: Any?, block: suspend CoroutineScope.() -> Any?): Any? = withContext(Dispatchers.IO, block)
}
