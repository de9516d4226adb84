package audio

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * A task stage's suspend block over a plain function; kind picks it. Kind 21: runs [action] (the
 * RSS source debug screen's start step).
 */
class AudioCallback(
    private val action: Function0<*>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        check(kind == 21) { "AudioCallback kind $kind" }
        action.invoke()
        return Unit
    }
}
