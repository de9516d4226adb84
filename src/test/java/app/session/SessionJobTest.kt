package app.session

import app.callback.ErrorHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Semaphore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.coroutines.EmptyCoroutineContext

class SessionJobTest {

    @Suppress("UNCHECKED_CAST")
    private fun block(body: suspend CoroutineScope.() -> Any?) = body as Function2<Any?, Any?, Any?>

    @Suppress("UNCHECKED_CAST")
    private fun stage(body: suspend CoroutineScope.(Any?) -> Unit) =
        ErrorHandler(null, body as Function3<CoroutineScope, Any, kotlin.coroutines.Continuation<Unit>, Any?>)

    @Test
    fun resultGoesToTheSuccessStageThenTheFinallyBlock() = runBlocking {
        val seen = mutableListOf<String>()
        val semaphore = Semaphore(1)
        val job = SessionJob(this, Dispatchers.Default, CoroutineStart.LAZY, EmptyCoroutineContext, semaphore,
            block { "value" })
        job.pendingJob = SessionHolder(block { seen.add("start") })
        job.onStart = stage { seen.add("success:$it") }
        job.onStop = stage { seen.add("error:$it") }
        job.cancelHandler = SessionHolder(block { seen.add("finally") })
        job.start()
        job.job.join()
        assertEquals(listOf("start", "success:value", "finally"), seen)
        // The semaphore is released after the run.
        assertEquals(1, semaphore.availablePermits)
    }

    @Test
    fun aFailingBlockGoesToTheErrorStage() = runBlocking {
        val seen = mutableListOf<String>()
        val job = SessionJob(this, Dispatchers.Default, CoroutineStart.LAZY, EmptyCoroutineContext, null,
            block { throw IllegalStateException("broken") })
        job.onStart = stage { seen.add("success") }
        job.onStop = stage { seen.add("error:" + (it as Throwable).message) }
        job.cancelHandler = SessionHolder(block { seen.add("finally") })
        job.start()
        job.job.join()
        assertEquals(listOf("error:broken", "finally"), seen)
    }

    @Test
    fun cancelActivelyCancelsTheJob() = runBlocking {
        val job = SessionJob(this, Dispatchers.Default, CoroutineStart.LAZY, EmptyCoroutineContext, null,
            block { kotlinx.coroutines.delay(10_000); "late" })
        job.start()
        SessionJob.cancelActively(job)
        job.job.join()
        assertTrue(job.job.isCancelled)
    }
}
