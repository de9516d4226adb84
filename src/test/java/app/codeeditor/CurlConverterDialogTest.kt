package app.codeeditor

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import callback.MenuItemClickHandler
import com.shp.novelassistant.R
import io.legado.app.help.CacheManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CurlConverterDialogTest {
    @Test
    fun theHandedCurlCommandIsConvertedAndInserted() {
        CacheManager.putMemory("curlInput", "curl 'https://example.org/s' -H 'Cookie: a=1' -d 'q=1'")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var inserted: String? = null
        activity.supportFragmentManager.setFragmentResultListener(MenuItemClickHandler.INSERT_REQUEST, activity) { _, result ->
            inserted = result.getString("text")
        }
        val dialog = CurlConverterDialog()
        dialog.arguments = Bundle().apply {
            putString("input", "curlInput")
            putBoolean("canInsert", true)
        }
        dialog.showNow(activity.supportFragmentManager, "curl")
        val binding = dialog.getBinding()
        assertEquals("curl 'https://example.org/s' -H 'Cookie: a=1' -d 'q=1'", binding.editInput.text.toString())
        assertTrue(binding.rbCurlToAnalyze.isChecked)
        val menu = binding.toolBar.menu
        assertFalse(menu.findItem(R.id.menu_copy).isEnabled)

        menu.performIdentifierAction(R.id.menu_convert, 0)
        val rule = "https://example.org/s,{\"method\":\"POST\",\"headers\":{\"Cookie\":\"a=1\"},\"body\":\"q=1\"}"
        assertEquals(rule, binding.editOutput.text.toString())
        assertTrue(menu.findItem(R.id.menu_copy).isEnabled)
        assertTrue(menu.findItem(R.id.menu_insert).isVisible)

        menu.performIdentifierAction(R.id.menu_insert, 0)
        activity.supportFragmentManager.executePendingTransactions()
        assertEquals(rule, inserted)
    }

    @Test
    fun aUrlRuleInputSwitchesToTheReverseDirection() {
        CacheManager.putMemory("ruleInput", "https://example.org/a")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = CurlConverterDialog()
        dialog.arguments = Bundle().apply { putString("input", "ruleInput") }
        dialog.showNow(activity.supportFragmentManager, "curl")
        val binding = dialog.getBinding()
        assertTrue(binding.rbAnalyzeToCurl.isChecked)
        assertFalse(binding.toolBar.menu.findItem(R.id.menu_insert).isVisible)
        binding.toolBar.menu.performIdentifierAction(R.id.menu_convert, 0)
        assertEquals("curl 'https://example.org/a'", binding.editOutput.text.toString())
        // a direction change clears the output made for the other direction
        binding.rbCurlToAnalyze.isChecked = true
        assertEquals("", binding.editOutput.text.toString())
    }
}
