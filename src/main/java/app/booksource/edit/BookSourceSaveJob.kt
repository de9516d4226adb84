/*
 * Saves the edited source through BookSourceSaver, then updates the activity in turn: its
 * sourceUrl, edit state, mainJs, an optional toast, and an OK result carrying the saved url under
 * "origin", followed by the optional callback and finish. Any failure except cancellation resets
 * the state to READY, shows the error message and reloads the source by sourceKey. saveInContext
 * instead runs a DbTaskBlock under withContext and returns its result.
 */
package app.booksource.edit

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import app.book.coroutine.ToastUtils
import app.dbtask.DbTaskBlock
import app.failure.Failures
import app.reader.BookSourceSaver
import androidx.room.RoomDatabase
import app.util.SaveRequest
import com.shp.novelassistant.R
import io.legado.app.data.entities.BookSource
import io.legado.app.ui.book.source.edit.JsSourceEditActivity
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

class BookSourceSaveJob(
    private val activity: JsSourceEditActivity,
    private val sourceKey: String,
) {
    suspend fun save(showSuccessToast: Boolean, finishAfterSave: Boolean, onSaved: ((BookSource) -> Unit)?) {
        try {
            // A result that is not a BookSource throws ClassCastException, which lands in the
            // general catch and resets the editor.
            val bookSource = BookSourceSaver.execute(
                null, SaveRequest(null, sourceKey, activity.sourceUrl, null, 4)
            ) as BookSource
            activity.sourceUrl = bookSource.bookSourceUrl
            val editState = activity.editState
            // Each saving state falls back to the state that started the save
            var nextState: EditState? = null
            // Branches go by ordinal position, so reordering EditState entries changes which state
            // follows a save.
            when (editState.ordinal) {
                2 -> nextState = EditState.READY
                3 -> nextState = EditState.DEBUG_READY
                4 -> nextState = EditState.LOGIN_READY
                else -> Failures.unexpectedValue(editState, "Unexpected successful save from ")
            }
            activity.editState = nextState
            // When the saved source has no mainJs, the key used for the save is kept.
            activity.mainJs = bookSource.mainJs ?: sourceKey
            if (showSuccessToast) ToastUtils.showToast(activity, R.string.success)
            activity.setResult(Activity.RESULT_OK, Intent().putExtra("origin", bookSource.bookSourceUrl))
            onSaved?.invoke(bookSource)
            if (finishAfterSave) activity.finish()
        } catch (e: CancellationException) {
            // Rethrown so cancellation propagates instead of being reported as a failed save.
            throw e
        } catch (e: Throwable) {
            activity.editState = EditState.READY
            ToastUtils.showMessage(activity, e.localizedMessage, Toast.LENGTH_SHORT)
            activity.loadSource(sourceKey)
        }
    }

    // Runs the database task block in the given context and returns its result
    suspend fun saveInContext(context: CoroutineContext, db: RoomDatabase, showSuccessToast: Boolean, finishAfterSave: Boolean, onSaved: ((BookSource) -> Unit)?): Any? {
        return withContext(context, DbTaskBlock(db, showSuccessToast, finishAfterSave, onSaved, null))
    }
}
