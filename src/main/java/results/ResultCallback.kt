package results

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * A task stage's suspend block handing the stage's value to a plain function; kind picks it.
 * Kind 18: the error of a failed run goes to [action] (the RSS source debug screen's error step).
 */
class ResultCallback(
    private val action: Function1<Any?, *>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope, Any?) -> Unit {

    override suspend fun invoke(scope: CoroutineScope, value: Any?) {
        check(kind == 18) { "ResultCallback kind $kind" }
        action.invoke(value)
    }
}
