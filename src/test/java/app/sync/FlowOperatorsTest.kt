package app.sync

import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class FlowOperatorsTest {
    @Test
    fun aForwarderMapsFiltersOrPeeksAtTheUpstreamValues() = runBlocking {
        val seen = mutableListOf<Any?>()
        assertEquals(listOf(2, 4, 6), FlowForwarder(flowOf(1, 2, 3), { (it as Int) * 2 }, 0).toList())
        assertEquals(listOf(1, 3), FlowForwarder(flowOf(1, 2, 3), { (it as Int) % 2 == 1 }, 1).toList())
        assertEquals(listOf(1, 2), FlowForwarder(flowOf(1, 2), { seen.add(it) }, 2).toList())
        assertEquals(listOf<Any?>(1, 2), seen)
    }

    @Test
    fun aSuspendCollectorDropsNullResultsOnlyInKindZero() = runBlocking {
        val half: AppCache = AppCache { if ((it as Int) % 2 == 0) it / 2 else null }
        assertEquals(listOf(1, 2), SuspendCollector(flowOf(2, 3, 4), half, 0).toList())
        assertEquals(listOf(1, null, 2), SuspendCollector(flowOf(2, 3, 4), half, 1).toList())
    }
}
