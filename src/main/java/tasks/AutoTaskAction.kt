package tasks

import app.lambda.AutoTaskManager
import kotlinx.coroutines.CoroutineScope
import rssdebug.ViewScope
import kotlin.coroutines.Continuation

/**
 * A debug run's block (receiver: the view model's scope); kind picks it. Kind 9: the RSS source
 * debug screen's run of [arg] (the typed key) on the view model's source, ending when the run has
 * logged its last line.
 */
class AutoTaskAction(
    private val target: Any?,
    private val arg: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        check(kind == 9) { "AutoTaskAction kind $kind" }
        val source = (target as ViewScope).rssSource ?: error("no RSS source")
        AutoTaskManager.startDebug(scope, source, arg as String?).join()
        return Unit
    }
}
