package app.autotask

import data.AppContainer
import kotlinx.coroutines.CoroutineScope
import lookup.ScopedLookup
import util.KeyRegistry
import util.StringKeys
import kotlin.coroutines.coroutineContext

/**
 * Background work for a single string input; [caseIndex] selects which task runs.
 */
class AutoTaskSuspendAction(
    private val input: String,
    private val caseIndex: Int
) : suspend (CoroutineScope) -> Any? {

    /**
     * Each case returns a different type: a rule, a Boolean, Unit, a Result or a lookup value, so
     * callers must know which case they started.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? = when {
        // True when no entry has this key.
        caseIndex == 1 -> AppContainer.appDb.entryDao.findByKeys(arrayOf(input)).isEmpty()
        // This is the negation of case 12.
        caseIndex == 4 -> !KeyRegistry.contains(StringKeys.normalize(input))
        caseIndex == 8 -> AppContainer.appDb.lookupDao.findByKey(input)
        caseIndex == 12 -> KeyRegistry.contains(StringKeys.normalize(input))
        // The lookup gets this coroutine's own context.
        caseIndex == 18 -> ScopedLookup.lookup(input, coroutineContext)
        else -> throw IllegalStateException("AutoTaskSuspendAction case $caseIndex")
    }
}
