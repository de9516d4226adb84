package app.dbtask

import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import app.sync.BookSourceDao
import io.legado.app.data.entities.BookSource
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The database step of a source save run in a given context (BookSourceSaveJob.saveInContext):
 * reads the source saved last (the latest update time) from db and hands it to onSaved; returns
 * it (null when no source is stored). showSuccessToast and finishAfterSave are the save's
 * options, kept for the caller that shows them; completion is the lambda's start slot, always null.
 */
class DbTaskBlock(
    private val db: RoomDatabase,
    val showSuccessToast: Boolean,
    val finishAfterSave: Boolean,
    private val onSaved: ((BookSource) -> Unit)?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        val url = performBlocking(db, true, false) { connection ->
            connection.prepare("SELECT bookSourceUrl FROM book_sources ORDER BY lastUpdateTime DESC LIMIT 1").use {
                if (it.step()) it.getText(0) else null
            }
        }
        val source = url?.let { BookSourceDao(db).getBookSource(it) }
        if (source != null) onSaved?.invoke(source)
        return source
    }
}
