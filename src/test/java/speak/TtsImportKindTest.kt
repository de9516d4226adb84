package speak

import android.net.Uri
import app.bottombar.TaskCoroutine
import data.AppDb
import data.TestDb
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import androidx.fragment.app.FragmentActivity

/** TaskCoroutine 23: a picked file's online engines are read and stored; other text is refused. */
@RunWith(RobolectricTestRunner::class)
class TtsImportKindTest {
    @After
    fun close() {
        TestDb.close()
    }

    @Test
    fun aPickedFilesEnginesAreStored() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = TtsImportFragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, null).commitNow()
        val file = File(activity.filesDir, "engines.json")
        file.writeText("[{\"id\":7,\"name\":\"Loopback\",\"url\":\"http://127.0.0.1:1/tts?text={{speakText}}\"}]")
        runBlocking(Dispatchers.IO) { TaskCoroutine(fragment, Uri.fromFile(file), null, 23).invoke(this) }
        assertEquals("Loopback", AppDb.get().httpTTSDao.get(7L).name)

        file.writeText("not an engine")
        assertThrows(IllegalArgumentException::class.java) {
            runBlocking(Dispatchers.IO) { TaskCoroutine(fragment, Uri.fromFile(file), null, 23).invoke(this) }
        }
    }
}
