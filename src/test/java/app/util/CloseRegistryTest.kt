package app.util

import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import registry.ResourceRegistry

class CloseRegistryTest {
    @Test
    fun everyEntryIsClosedEvenAfterOneFailsTheJobsAreCancelledAndOnClosedRunsOnce() = runBlocking {
        var closedCount = 0
        var onClosedRuns = 0
        val registry = ResourceRegistry {
            onClosedRuns++
        }
        registry.entries["a"] = ResourceRegistry.Entry(AutoCloseable { throw IllegalStateException("broken") })
        registry.entries["b"] = ResourceRegistry.Entry(AutoCloseable { closedCount++ })
        registry.entries["c"] = ResourceRegistry.Entry(null)
        registry.aliases["x"] = "b"
        val job = Job()
        registry.jobs["b"] = job

        closeRegistry(registry)
        closeRegistry(registry)
        assertEquals(1, closedCount)
        assertTrue(job.isCancelled)
        assertTrue(registry.entries.isEmpty() && registry.aliases.isEmpty() && registry.jobs.isEmpty())
        assertEquals(1, onClosedRuns)
    }
}
