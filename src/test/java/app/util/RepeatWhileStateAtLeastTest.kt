package app.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class RepeatWhileStateAtLeastTest {
    private class Owner : LifecycleOwner {
        val registry = LifecycleRegistry.createUnsafe(this)
        override val lifecycle: Lifecycle get() = registry
    }

    @Test
    fun theBlockRunsWhileStartedIsCancelledOnStopAndTheCallEndsOnDestroy() = runBlocking {
        val owner = Owner()
        var runs = 0
        var cancels = 0
        val call = launch {
            repeatWhileStateAtLeast(owner.registry, Lifecycle.State.STARTED, this@runBlocking) {
                runs++
                try {
                    awaitCancellation()
                } finally {
                    cancels++
                }
            }
        }
        yield()
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        yield()
        assertEquals(1, runs)
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        yield()
        assertEquals(1, cancels)
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        yield()
        assertEquals(2, runs)
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        call.join()
        assertEquals(2, cancels)
        assertTrue(call.isCompleted)
    }
}
