package playback

import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PlaybackHostTest {
    @Test
    fun eachNewQueryTypedIsNumberedAndSentAndARepeatedOneIsNot() {
        val field = EditText(RuntimeEnvironment.getApplication())
        val state = PlaybackHost(field).state

        field.setText("moon")
        assertEquals("moon", state.queryChannel.tryReceive().getOrNull())
        field.setText("moon")
        assertNull(state.queryChannel.tryReceive().getOrNull())
        field.setText("sun")
        assertEquals("sun", state.queryChannel.tryReceive().getOrNull())
        assertEquals(2L, state.clock.basePosition)
    }
}
