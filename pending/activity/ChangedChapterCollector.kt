package activity

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/**
 * Kind 0 starts one request per url under a semaphore (built in
 * src/main/java/activity/ChangedChapterCollector.kt). Kind 1 turns table version arrays into sets
 * of changed table names.
 */
@Suppress("UNCHECKED_CAST")
class ChangedChapterCollector private constructor(
    private val kind: Int,
    private val owner: Any?,
    private val flag: Boolean,
    private val target: Any?,
    private val payload: Any?,
    private val extra: Any?,
) : FlowCollector<Any?> {

    constructor(
        lastVersions: Ref.ObjectRef<IntArray?>,
        emitInitial: Boolean,
        downstream: FlowCollector<Set<String>>,
        tableNames: Array<String>,
        tableIds: IntArray,
    ) : this(1, lastVersions, emitInitial, downstream, tableNames, tableIds)

    // Emits the names of the tables whose version differs from the last seen versions
    suspend fun emitChangedTables(versions: IntArray) {
        val lastVersions = owner as Ref.ObjectRef<IntArray?>
        val downstream = target as FlowCollector<Set<String>>
        val tableNames = payload as Array<String>
        if (lastVersions.element == null) {
            if (flag) {
                downstream.emit(tableNames.toSet())
            }
        } else {
            val tableIds = extra as IntArray
            val list = ArrayList<String>()
            tableNames.forEachIndexed { index, name ->
                val previous = checkNotNull(lastVersions.element)
                val tableId = tableIds[index]
                if (previous[tableId] != versions[tableId]) {
                    list.add(name)
                }
            }
            if (list.isNotEmpty()) {
                downstream.emit(list.toSet())
            }
        }
        // The given array is kept as the new baseline even when nothing was emitted.
        lastVersions.element = versions
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            else -> emitChangedTables(value as IntArray)
        }
    }
}
