package ui

import android.content.DialogInterface
import android.os.Looper
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import app.lambda.ReadBookController
import config.AppConfig
import io.legado.app.data.entities.Book
import io.legado.app.help.config.ReadBookConfig
import io.legado.app.ui.book.read.ReadBookActivity
import io.legado.app.ui.widget.DetailSeekBar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ReadPaddingDialogTest {
    @After
    fun clearBook() {
        ReadBookController.book = null
    }

    /** The "+" button of a bar: one step up, as a user tap ends (onChanged). */
    private fun plus(bar: DetailSeekBar) {
        (bar as ViewGroup).getChildAt(3).performClick()
    }

    @Test
    fun aChangedPaddingIsWrittenToTheConfigAndSavedOnDismiss() {
        val book = Book()
        book.bookUrl = "http://127.0.0.1/book"
        ReadBookController.book = book
        ReadBookConfig.durConfig = ReadBookConfig.Config()
        val activity = Robolectric.buildActivity(ReadBookActivity::class.java).setup().get()
        val dialog = ReadPaddingDialog()
        dialog.showNow(activity.supportFragmentManager, "padding")
        assertEquals(1, activity.openDialogCount)
        val binding = dialog.getBinding()

        // the body tab shows first; left and right match, so one step on the left moves both
        assertEquals(16, binding.dsbLeft.progress)
        assertTrue(binding.swLockLr.isChecked)
        plus(binding.dsbLeft)
        assertEquals(17, ReadBookConfig.INSTANCE.paddingLeft)
        assertEquals(17, ReadBookConfig.INSTANCE.paddingRight)
        assertEquals(17, binding.dsbRight.progress)

        // the header tab shows the header's values and edits them
        binding.btnRegionHeader.performClick()
        assertEquals(0, binding.dsbTop.progress)
        plus(binding.dsbTop)
        assertEquals(1, ReadBookConfig.INSTANCE.headerPaddingTop)

        // restore: asked first, OK puts the header's defaults back
        binding.ivReset.performClick()
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, ReadBookConfig.INSTANCE.headerPaddingTop)
        assertEquals(0, binding.dsbTop.progress)

        dialog.dismissNow()
        assertEquals(0, activity.openDialogCount)
        val saved = AppConfig.prefs().getString("readConfig", null)!!
        assertTrue(saved, saved.contains("\"paddingLeft\":17"))
        assertTrue(saved, saved.contains("\"paddingRight\":17"))
    }
}
