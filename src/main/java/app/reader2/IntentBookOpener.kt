/*
 * Opens reading content from three entry points. The first builds a script runner for a console on
 * the IO dispatcher, then renders the console's current text. The second reads launch extras from
 * an Intent, picks a book and hands it to the reader view model, then may jump to a chapter
 * position. Along the way it writes the shared ReadBookController flags inBookshelf and
 * chapterChanged, and it calls prepareJump before jumpTo. The third passes source-based loading
 * straight to SourceBookLoader.
 */
package app.reader2

import android.content.Intent
import app.factory.createScriptRunner
import com.shp.novelassistant.R
import console.ScriptConsole
import app.lambda.ReadBookController
import app.log.AppLog
import data.appDb
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import loader.SourceBookLoader
import read.ReadBookViewModel as ReaderViewModel

class IntentBookOpener {

    suspend fun openAll(console: ScriptConsole, fromLegadoBookshelf: Boolean) {
        // Only the runner creation runs on the IO dispatcher. The assignment and the render that
        // follows happen back on the caller's context, so rendering starts only after the runner
        // is set.
        console.scriptRunner = withContext(Dispatchers.IO) {
            createScriptRunner(console, fromLegadoBookshelf)
        }
        val text = console.currentText()
        console.render(console.target, text)
    }

    suspend fun openIntent(intent: Intent, viewModel: ReaderViewModel) {
        ReadBookController.inBookshelf = intent.getBooleanExtra("inBookshelf", true)
        val hasHighlight = intent.hasExtra("highlightLayoutTitleLength")
        // chapterChanged is also forced true whenever a highlight extra is present, even if the
        // chapterChanged extra is absent or false.
        ReadBookController.chapterChanged = intent.getBooleanExtra("chapterChanged", false) || hasHighlight

        val bookUrl = intent.getStringExtra("bookUrl")
        // A null or empty bookUrl selects the last-read book, and any other value is looked up by
        // URL. If either lookup yields null, the controller's current book is used.
        val book = when {
            bookUrl.isNullOrEmpty() -> appDb.bookDao.getLastReadBook()
            else -> appDb.bookDao.getBookByUrl(bookUrl)
        } ?: ReadBookController.book

        // A missing book is only reported and logged. The method still goes on to the jump
        // handling below.
        if (book != null) {
            viewModel.loadBook(book)
        } else {
            ReadBookController.showMessage(viewModel.getContext().getString(R.string.no_book))
            AppLog.put("未找到书籍\nbookUrl:${bookUrl}")
        }

        val index = intent.getIntExtra("index", -1)
        val chapterPos = intent.getIntExtra("chapterPos", -1)
        // Without the highlight extra, titleLen and anchorText are null rather than -1, so jumpTo
        // gets no highlight data.
        val titleLen = if (hasHighlight) intent.getIntExtra("highlightLayoutTitleLength", -1) else null
        val anchorText = if (hasHighlight) intent.getStringExtra("highlightAnchorText") else null

        // Missing index or chapterPos extras default to -1, so a jump happens only when both are
        // present and non-negative.
        if (index >= 0 && chapterPos >= 0) {
            // Removing these extras means a later call with the same Intent finds no highlight and
            // no jump position, so it neither re-highlights nor jumps again.
            if (hasHighlight) {
                intent.removeExtra("highlightLayoutTitleLength")
                intent.removeExtra("highlightAnchorText")
                intent.removeExtra("index")
                intent.removeExtra("chapterPos")
            }
            ReadBookController.prepareJump()
            viewModel.jumpTo(index, chapterPos, titleLen, anchorText)
        }
    }

    suspend fun openBook(book: Book, source: BookSource, fromLegadoBookshelf: Boolean) =
        SourceBookLoader.load(book, source, fromLegadoBookshelf)
}
