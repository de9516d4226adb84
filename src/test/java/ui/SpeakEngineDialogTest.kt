package ui

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import app.lambda.CurrentBook
import data.AppDb
import data.TestDb
import io.legado.app.data.entities.HttpTTS
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SpeakEngineDialogTest {
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    @After
    fun closeDatabase() {
        TestDb.close()
    }

    @Test
    fun anOnlineEngineChosenForAllBooksIsStoredAndRead() {
        AppDb.get().getHttpTTSDao().insert(HttpTTS(7L, "Loop", "http://127.0.0.1/tts"))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = SpeakEngineDialog()
        dialog.showNow(activity.supportFragmentManager, "engine")
        idleUntil { dialog.adapter.items.isNotEmpty() }
        // the header rows, then one row per online engine
        assertEquals(dialog.adapter.getHeaderCount() + 1, dialog.adapter.itemCount)
        dialog.onModelSelected("{\"title\":\"Loop\",\"value\":\"7\"}")
        SpeakEngineClickListener(dialog, 0).onClick(null)
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        idleUntil { prefs.getString(CurrentBook.PREF_TTS_ENGINE, null) != null }
        val stored = prefs.getString(CurrentBook.PREF_TTS_ENGINE, null)
        assertEquals("{\"title\":\"Loop\",\"value\":\"7\"}", stored)
        assertEquals("Loop", CurrentBook.httpTts?.name)
    }
}
