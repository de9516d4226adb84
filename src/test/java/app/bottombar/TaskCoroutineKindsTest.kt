package app.bottombar

import android.content.pm.ActivityInfo
import androidx.fragment.app.FragmentActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okio.Pipe
import okio.buffer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The task block's general kinds: JSON into a pipe, awaited and context-bound values, orientation by name. */
@RunWith(RobolectricTestRunner::class)
class TaskCoroutineKindsTest {
    private fun run(first: Any?, second: Any?, kind: Int): Any? = runBlocking(Dispatchers.IO) {
        TaskCoroutine(first, second, null, kind).invoke(this)
    }

    @Test
    fun jsonPipeAwaitedAndContextValues() {
        val pipe = Pipe(1 shl 16)
        val data = Ref.ObjectRef<Any?>().apply { element = mapOf("name" to "Book", "pages" to 3) }
        run(pipe, data, 2)
        assertEquals("{\"name\":\"Book\",\"pages\":3}", pipe.source.buffer().readUtf8())

        val block: suspend CoroutineScope.() -> Any? = { "done" }
        assertEquals("done", run(block, null, 7))
        val read = run("value", Dispatchers.Default, 8) as () -> Any?
        assertEquals("value", read())
        assertEquals(42, run({ 42 }, null, 22))
    }

    @Test
    fun orientationNamesPickTheScreenOrientation() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        runBlocking { TaskCoroutine(activity, "landscape-secondary", null, 26).invoke(this) }
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, activity.requestedOrientation)
        runBlocking { TaskCoroutine(activity, "sideways", null, 26).invoke(this) }
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.requestedOrientation)
    }
}
