package app.bottombar

import android.os.Bundle
import app.lambda.CurrentBook
import content.JsLibs
import data.appDb
import helper.HttpTtsCache
import io.legado.app.data.entities.HttpTTS
import sourcecache.SourceVariables
import ui.HttpTtsViewModel as HttpTtsEditViewModel

// App half of a file R8 merged over many suspend lambdas (their kinds are those of the
// TaskCoroutine block in TaskCoroutineBlock.kt): the online engine edit dialog's load (24) and
// save (25). The rest waits in pending/app/bottombar/TaskCoroutine.kt.

suspend fun restoreTtsFromBundle(viewModel: HttpTtsEditViewModel, data: Bundle?): HttpTTS? {
    if (viewModel.id == null) {
        val id = data?.getLong("id")
        if (id != null && id != 0L) {
            viewModel.id = id
            val httpTTS = appDb.httpTTSDao.get(id)
            viewModel.httpTts = httpTTS
            return httpTTS
        }
    }
    return null
}

suspend fun saveHttpTts(oldTTSBook: HttpTTS?, newTTSBook: HttpTTS) {
    if (oldTTSBook != null) {
        if (oldTTSBook.jsLib != newTTSBook.jsLib) {
            JsLibs.clear(oldTTSBook.jsLib)
        } else if (oldTTSBook.key != newTTSBook.key) {
            SourceVariables.remove(oldTTSBook.key)
        }
    }

    appDb.httpTTSDao.insert(newTTSBook)
    HttpTtsCache.entries.remove(newTTSBook.key)
    if (CurrentBook.currentEngine() == newTTSBook.id.toString()) {
        CurrentBook.prepare()
    }
}
