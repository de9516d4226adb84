package export

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel

/** Exports the shelf's books as a JSON list (name, author, intro) into the app's files (TaskCoroutine 29). */
class BookExportViewModel(application: Application) : AndroidViewModel(application) {
    val context: Context
        get() = getApplication()
}
