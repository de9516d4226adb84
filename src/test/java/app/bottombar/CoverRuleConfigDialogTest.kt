package app.bottombar

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import io.legado.app.model.BookCover
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CoverRuleConfigDialogTest {
    /** Runs the main looper until the condition holds (the rule loads off the main thread). */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    @Test
    fun theCoverRuleIsSavedShownAgainAndDeleted() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = CoverRuleConfigDialog()
        dialog.showNow(activity.supportFragmentManager, "cover")
        dialog.binding.etSearchUrl.setText("http://127.0.0.1/s?q={{key}}")
        dialog.binding.etCoverUrl.setText("img@src")
        dialog.binding.btnSave.performClick()
        idleUntil { BookCover.getCoverRule() != null }
        assertEquals("img@src", BookCover.getCoverRule()!!.coverRule)

        val again = CoverRuleConfigDialog()
        again.showNow(activity.supportFragmentManager, "cover2")
        idleUntil { again.binding.etSearchUrl.text.isNotEmpty() }
        assertEquals("http://127.0.0.1/s?q={{key}}", again.binding.etSearchUrl.text.toString())
        again.binding.btnDelete.performClick()
        assertNull(BookCover.getCoverRule())
    }
}
