package keyvalue

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KeyValueDialogTest {
    class Host : Fragment(), KeyValueCallback {
        var received: Pair<String?, String?>? = null
        override fun onKeyValue(key: String?, value: String?) {
            received = key to value
        }
    }

    @Test
    fun okHandsTheParentTheEnteredKeyAndKeepsTheOldValueForABlankField() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = Host()
        activity.supportFragmentManager.beginTransaction().add(host, "host").commitNow()
        val dialog = KeyValueDialog.newInstance("Header", "User-Agent", "old")
        dialog.showNow(host.childFragmentManager, "kv")
        val binding = dialog.binding
        assertEquals("Header", binding.toolBar.title.toString())
        assertEquals("old", binding.editTitle.text.toString())

        binding.editGroup.setText("Referer")
        binding.editTitle.setText("  ")
        binding.tvOk.performClick()
        host.childFragmentManager.executePendingTransactions()

        assertEquals("Referer" to "old", host.received)
        assertNull(host.childFragmentManager.findFragmentByTag("kv"))
    }
}
