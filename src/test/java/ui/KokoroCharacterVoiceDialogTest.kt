package ui

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.lambda.ReadBookController
import com.shp.novelassistant.R
import io.legado.app.data.entities.Book
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class KokoroCharacterVoiceDialogTest {
    /** Runs the main looper until the condition holds (the preview runs off the main thread). */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    /** The dialog for a book (no reader open) with one saved character voice. */
    private fun openDialog(): KokoroCharacterVoiceDialog {
        val book = Book()
        book.bookUrl = "http://127.0.0.1/book"
        book.readConfig = Book.ReadConfig().also { it.kokoroCharacterVoices = mutableMapOf("林" to 40) }
        ReadBookController.book = book
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = KokoroCharacterVoiceDialog()
        dialog.showNow(activity.supportFragmentManager, "voices")
        return dialog
    }

    @After
    fun clearBook() {
        ReadBookController.book = null
        data.TestDb.close()
    }

    @Test
    fun aPickedVoiceIsSavedWithTheBookAndKeptWhenReopened() {
        val dialog = openDialog()
        data.AppDb.get().bookDao.insert(dialog.book)
        val picked = dialogue.KokoroVoiceConfig.presetVoices(dialog.selectedCharacter!!.role)[3]
        val manager = dialog.parentFragmentManager
        dialog.binding.tvPreset4.performClick()
        dialog.binding.tvSave.performClick()
        var stored: Book? = null
        idleUntil {
            stored = data.AppDb.get().bookDao.getBookByUrl(dialog.book.bookUrl)
            stored?.readConfig?.kokoroCharacterVoices?.get("林") == picked
        }
        assertEquals(picked, stored!!.readConfig!!.kokoroCharacterVoices!!["林"])
        // reopened on the stored book: the picked preset is the selected one
        ReadBookController.book = stored
        val reopened = KokoroCharacterVoiceDialog()
        reopened.showNow(manager, "voices again")
        assertTrue(reopened.binding.tvPreset4.isSelected)
    }

    @Test
    fun aPreviewWithoutTheModelEndsWithAFailureToast() {
        val dialog = openDialog()
        assertEquals("林", dialog.selectedName)
        dialog.binding.tvPreview.performClick()
        assertTrue(dialog.binding.tvPreview.isSelected)
        assertEquals(dialog.getString(R.string.kokoro_voice_previewing), dialog.binding.tvPreview.text.toString())
        idleUntil { dialog.previewJob == null }
        assertNull(dialog.previewJob)
        assertFalse(dialog.binding.tvPreview.isSelected)
        assertEquals(dialog.getString(R.string.kokoro_voice_preview), dialog.binding.tvPreview.text.toString())
        assertEquals(dialog.getString(R.string.kokoro_voice_preview_failed), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aCancelledPreviewChangesNothingAfterwards() {
        val dialog = openDialog()
        dialog.binding.tvPreview.performClick()
        // a second click stops the preview: its late end is stale and shows no toast
        dialog.binding.tvPreview.performClick()
        assertNull(dialog.previewJob)
        assertFalse(dialog.binding.tvPreview.isSelected)
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(ShadowToast.getTextOfLatestToast())
        assertEquals(dialog.getString(R.string.kokoro_voice_preview), dialog.binding.tvPreview.text.toString())
    }
}
