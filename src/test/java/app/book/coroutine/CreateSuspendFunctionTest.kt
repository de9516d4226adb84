package app.book.coroutine

import androidx.preference.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import splitties.init.appCtx

@RunWith(RobolectricTestRunner::class)
class CreateSuspendFunctionTest {

    /** Variant 2 sets the batch change-source delay back to its default; the others change nothing. */
    @Test
    fun variantTwoDropsTheStoredBatchDelay() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(appCtx)
        prefs.edit().putInt("batchChangeSourceDelay", 5).commit()
        CreateSuspendFunction(1, null, 0).invoke(null)
        assertEquals(5, prefs.getInt("batchChangeSourceDelay", 0))
        CreateSuspendFunction(1, null, 2).invoke(null)
        assertFalse(prefs.contains("batchChangeSourceDelay"))
    }
}
