package ui

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.codec.CodecHelper
import app.util4.AppUtils
import com.shp.novelassistant.R
import io.legado.app.lib.theme.view.ThemeCheckBox
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MenuConfigDialogsTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /** The row view at position, after a layout pass. */
    private fun row(list: RecyclerView, position: Int): android.view.View {
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(0, 0)
        list.layout(0, 0, 1000, 5000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun theMoveArrowSendsAnEntryToTheOtherZoneAndSavesIt() {
        val dialog = TextSelectMenuConfigDialog()
        dialog.showNow(activity.supportFragmentManager, "textSelect")
        val list = dialog.binding.recyclerView
        // [bar, replace, copy, bookmark, readAloud, dict, more, search, browser, share, highlight]
        row(list, 2).findViewById<android.view.View>(R.id.iv_move)!!.performClick()
        var config = CodecHelper.loadTextSelectMenuConfig(activity)
        assertEquals(listOf("replace", "bookmark", "readAloud", "dict"), config.primary)
        assertEquals(listOf("copy", "search", "browser", "share", "highlight"), config.secondary)
        // search (now right after copy) goes up to the end of the bar
        row(list, 7).findViewById<android.view.View>(R.id.iv_move)!!.performClick()
        config = CodecHelper.loadTextSelectMenuConfig(activity)
        assertEquals(listOf("replace", "bookmark", "readAloud", "dict", "search"), config.primary)
        assertEquals(listOf("copy", "browser", "share", "highlight"), config.secondary)
    }

    @Test
    fun uncheckingAReaderMenuEntryMovesItToMore() {
        val dialog = ReaderMenuConfigDialog()
        dialog.showNow(activity.supportFragmentManager, "readerMenu")
        row(dialog.recyclerView, 1).findViewById<ThemeCheckBox>(R.id.check_box)!!.performClick()
        val config = AppUtils.loadReaderMenuConfig(activity)
        assertEquals(listOf("chapterList", "search", "replaceRule", "readAloud", "autoPage", "theme", "moreConfig"), config.leftDrawerItems)
        assertEquals(listOf("bookmark"), config.readAloudSheetItems)
        assertEquals("bookmark", (dialog.adapter.items.last() as Entry).key)
    }
}
