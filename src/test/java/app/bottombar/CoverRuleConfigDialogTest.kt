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
    private fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theCoverRuleIsSavedShownAgainAndDeleted() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = CoverRuleConfigDialog()
        dialog.showNow(activity.supportFragmentManager, "cover")
        dialog.binding.etSearchUrl.setText("http://127.0.0.1/s?q={{key}}")
        dialog.binding.etCoverUrl.setText("img@src")
        dialog.binding.btnSave.performClick()
        idle()
        assertEquals("img@src", BookCover.getCoverRule()!!.coverRule)

        val again = CoverRuleConfigDialog()
        again.showNow(activity.supportFragmentManager, "cover2")
        idle()
        assertEquals("http://127.0.0.1/s?q={{key}}", again.binding.etSearchUrl.text.toString())
        again.binding.btnDelete.performClick()
        assertNull(BookCover.getCoverRule())
    }
}
