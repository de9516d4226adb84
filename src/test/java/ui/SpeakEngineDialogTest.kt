package ui

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.shp.novelassistant.R
import app.lambda.CurrentBook
import data.AppDb
import data.TestDb
import data.TestLooper
import io.legado.app.data.entities.HttpTTS
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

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

    private fun field(view: View, hint: CharSequence): EditText? = when {
        view is EditText && view.hint == hint -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { field(view.getChildAt(it), hint) }
        else -> null
    }

    @Test
    fun editingTheOnlineEngineInUseStoresItAndReadAloudTakesItsNewUrl() {
        AppDb.get().getHttpTTSDao().insert(HttpTTS(7L, "Loop", "http://127.0.0.1/tts"))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
            .putString(CurrentBook.PREF_TTS_ENGINE, "{\"title\":\"Loop\",\"value\":\"7\"}").commit()
        CurrentBook.prepare()
        val dialog = SpeakEngineDialog()
        dialog.showNow(activity.supportFragmentManager, "engine")
        idleUntil { dialog.adapter.items.isNotEmpty() }
        // the engine row's edit button opens the edit dialog, which loads the stored engine
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(dialog.adapter.getHeaderCount())!!.itemView
            .findViewById<View>(R.id.action_view)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val edit = dialog.childFragmentManager.fragments.filterIsInstance<SpeakEngineSettingsFragment>().single()
        val window = edit.dialog!!.window!!.decorView
        TestLooper.await { field(window, activity.getString(R.string.name))?.text.toString() == "Loop" }
        field(window, activity.getString(R.string.http_tts_url))!!.setText("http://127.0.0.1/tts2")
        (edit.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestLooper.await { !edit.isAdded }
        assertEquals("http://127.0.0.1/tts2", AppDb.get().getHttpTTSDao().get(7L).url)
        assertEquals("http://127.0.0.1/tts2", CurrentBook.httpTts?.url)
    }

    @Test
    fun anOnlineEngineIsDeletedOnlyWhenTheConfirmIsAccepted() {
        AppDb.get().getHttpTTSDao().insert(HttpTTS(7L, "Loop", "http://127.0.0.1/tts"))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = SpeakEngineDialog()
        dialog.showNow(activity.supportFragmentManager, "engine")
        idleUntil { dialog.adapter.items.isNotEmpty() }
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        list.measure(0, 0)
        list.layout(0, 0, 1000, 4000)
        val row = list.findViewHolderForAdapterPosition(dialog.adapter.getHeaderCount())!!.itemView
        // the row's delete asks first; cancelling keeps the engine
        row.findViewById<android.view.View>(R.id.option_view)!!.performClick()
        var confirm = ShadowAlertDialog.getLatestDialog() as AlertDialog
        assertEquals(true, confirm.findViewById<android.widget.TextView>(android.R.id.message)!!.text.endsWith("\nLoop"))
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, AppDb.get().getHttpTTSDao().all.size)
        row.findViewById<android.view.View>(R.id.option_view)!!.performClick()
        confirm = ShadowAlertDialog.getLatestDialog() as AlertDialog
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { dialog.adapter.items.isEmpty() }
        assertEquals(0, AppDb.get().getHttpTTSDao().all.size)
        assertEquals(dialog.adapter.getHeaderCount(), dialog.adapter.itemCount)
    }
}
