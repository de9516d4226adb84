package source

import checker.CheckTaskRegistry
import io.legado.app.service.CheckSourceService
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector

/**
 * The end of a source check's flow (its continuation is the shape of a compiled suspend lambda;
 * unused): the check [taskId] of [service] is marked finished, whether its sources were all
 * checked, it failed or it was stopped. The service marks it again as its job ends, for a job
 * stopped before its flow ran.
 */
class SourceQueueHandler(
    private val service: CheckSourceService,
    private val taskId: Long,
    private val completion: Continuation<Any?>?,
) : suspend (FlowCollector<Any?>, Throwable?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, cause: Throwable?) {
        CheckTaskRegistry.markFinished(taskId)
    }
}
