package popup2

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.shp.novelassistant.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ActionPopupTest {
    @Test
    fun thePopupListsItsActionsMarksTheSelectedOneAndReportsAClick() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val popup = ActionPopup(activity)
        var clicked: String? = null
        popup.onActionClick = { clicked = it }
        popup.ensureLayoutManager()
        popup.setSelection(setOf("b"))
        popup.setItems(listOf(ActionItem("a", "Alpha"), ActionItem("b", "Beta", null, true, true, false)))
        val anchor = View(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(anchor) })
        popup.showAsDropDown(anchor, 0, 0, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val list = popup.contentView.findViewById<RecyclerView>(R.id.recycler_view)!!
        list.measure(0, 0)
        list.layout(0, 0, 500, 500)
        assertEquals(2, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.iv_checked)!!.visibility)
        row.performClick()
        assertEquals("b", clicked)
    }
}
