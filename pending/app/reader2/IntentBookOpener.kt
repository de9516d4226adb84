package app.reader2

import android.content.Intent
import app.factory.createScriptRunner
import com.shp.novelassistant.R
import console.ScriptConsole
import app.lambda.ReadBookController
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.CrashReporter
import reader.ReaderViewModel
import storage.AppContainer

class IntentBookOpener {

    suspend fun openAll(console: ScriptConsole, fromLegadoBookshelf: Boolean) {
        // The runner is created on the IO dispatcher. Rendering then runs back on the caller's
        // context.
        console.scriptRunner = withContext(Dispatchers.IO) {
            createScriptRunner(console, fromLegadoBookshelf)
        }
        val text = console.currentText()
        console.render(console.target, text)
    }
}
