package rules

import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import data.AppDb
import io.legado.app.data.entities.HighlightRule
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Reads of the highlight rules run on a dispatcher (its continuation is the shape of a compiled
 * suspend lambda; unused), by kind. 2: the rule stored in row [id] of highlight_rules, or null.
 * Another kind throws IllegalStateException.
 */
class HighlightRuleQuery(
    private val id: Long,
    private val completion: Continuation<Any?>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> HighlightRule? {
    override suspend fun invoke(scope: CoroutineScope): HighlightRule? {
        check(kind == 2) { "HighlightRuleQuery kind $kind" }
        val dao = AppDb.get().highlightRuleDao
        val uuid = performBlocking(dao.characteristics as RoomDatabase, true, false) { connection ->
            connection.prepare("SELECT uuid FROM highlight_rules WHERE rowid = ?").use { statement ->
                statement.bindLong(1, id)
                if (statement.step()) statement.getText(0) else null
            }
        } ?: return null
        return dao.highlightRules.firstOrNull { it.uuid == uuid }
    }
}
