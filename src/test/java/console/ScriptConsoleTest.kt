package console

import android.widget.EditText
import android.widget.TextView
import app.reader2.IntentBookOpener
import data.AppDb
import data.TestDb
import io.legado.app.data.entities.Book
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ScriptConsoleTest {
    @After
    fun closeDb() = TestDb.close()

    @Test
    fun theTypedScriptRunsOverTheShelfAndAFailureShowsItsMessage() = runBlocking {
        AppDb.get().bookDao.insert(Book(bookUrl = "http://127.0.0.1/b1", name = "Shelf book"))
        val context = RuntimeEnvironment.getApplication()
        val input = EditText(context)
        val console = ScriptConsole(input, TextView(context))
        input.setText("books.get(0).getName() + '!'")
        IntentBookOpener().openAll(console, true)
        assertEquals("Shelf book!", console.target.text.toString())
        // without the shelf "books" is not bound: the error's message is shown
        IntentBookOpener().openAll(console, false)
        assertEquals(true, console.target.text.toString().contains("books"))
    }
}
