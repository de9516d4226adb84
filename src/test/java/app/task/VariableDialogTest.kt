package app.task

import android.content.Intent
import android.os.Looper
import com.shp.novelassistant.R
import data.AppDb
import data.BookSite
import data.TestDb
import data.TestLooper
import io.legado.app.data.entities.Book
import io.legado.app.ui.book.info.BookInfoActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import variable.VariableDialog

/** Kinds 2 and 3 (nothing in the app starts them yet): the book info screen's variable dialogs. */
@RunWith(RobolectricTestRunner::class)
class VariableDialogTest {
    private val site = BookSite()

    @After
    fun stop() {
        site.close()
        TestDb.close()
    }

    private fun open(book: Book): BookInfoActivity {
        AppDb.get().bookDao.insert(book)
        val intent = Intent(RuntimeEnvironment.getApplication(), BookInfoActivity::class.java).putExtra("bookUrl", book.bookUrl)
        val info = Robolectric.buildActivity(BookInfoActivity::class.java, intent).setup().get()
        TestLooper.await { info.book != null }
        return info
    }

    @Test
    fun theSourcesVariableIsShownEditedAndSaved() {
        val source = site.cssSource()
        AppDb.get().bookSourceDao.insert(source)
        source.setVariable("v1")
        val info = open(Book(bookUrl = "${site.url()}/book/1", origin = source.bookSourceUrl, name = "Moon Tale"))
        TestLooper.await { info.viewModel.bookSource != null }
        runBlocking { BookTaskCoroutine(3, null, info, null).invoke(this) }
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = info.supportFragmentManager.fragments.filterIsInstance<VariableDialog>().single()
        assertEquals("v1", dialog.binding.tvVariable.text.toString())
        // the keyboard is up for the field
        assertTrue(shadowOf(info.getSystemService(android.view.inputmethod.InputMethodManager::class.java)).isSoftInputVisible)
        assertTrue(dialog.binding.tvComment.text.contains("source.getVariable()"))
        dialog.binding.tvVariable.setText("v2")
        dialog.binding.toolBar.menu.performIdentifierAction(R.id.menu_save, 0)
        assertEquals("v2", AppDb.get().bookSourceDao.getBookSource(source.bookSourceUrl)!!.getVariable())
    }

    @Test
    fun theBooksCustomVariableIsShownEditedAndSaved() {
        val source = site.cssSource()
        AppDb.get().bookSourceDao.insert(source)
        val book = Book(bookUrl = "${site.url()}/book/1", origin = source.bookSourceUrl, name = "Moon Tale")
        book.putVariable("custom", "c1")
        val info = open(book)
        TestLooper.await { info.viewModel.bookSource != null }
        runBlocking { BookTaskCoroutine(2, null, info, null).invoke(this) }
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = info.supportFragmentManager.fragments.filterIsInstance<VariableDialog>().single()
        assertEquals("c1", dialog.binding.tvVariable.text.toString())
        dialog.binding.tvVariable.setText("c2")
        dialog.binding.toolBar.menu.performIdentifierAction(R.id.menu_save, 0)
        assertEquals("c2", AppDb.get().bookDao.getBookByUrl(book.bookUrl)!!.getVariable("custom"))
    }

    @Test
    fun aBookWithoutASourceGetsAToastAndNoDialog() {
        val info = open(Book(bookUrl = "${site.url()}/book/9", origin = "loc_book", name = "Local"))
        runBlocking { BookTaskCoroutine(3, null, info, null).invoke(this) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("\u4e66\u6e90\u4e0d\u5b58\u5728", ShadowToast.getTextOfLatestToast())
        assertTrue(info.supportFragmentManager.fragments.none { it is VariableDialog })
    }
}
