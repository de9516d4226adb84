package group;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A long press on a group row (LongClickListener 2) toasts its title, an override first. */
@RunWith(RobolectricTestRunner.class)
public class GroupAdapterTest {
    @Test
    public void aLongPressToastsTheRowsWholeTitle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GroupAdapter adapter = new GroupAdapter(activity);
        adapter.items.add(new GroupItem("a", new GroupItem.Entry("A rather long first title")));
        adapter.items.add(new GroupItem("b", new GroupItem.Entry("Second")));
        adapter.titleOverrides.put("b", "Renamed second");
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        list.getChildAt(0).performLongClick();
        assertEquals("A rather long first title", ShadowToast.getTextOfLatestToast());
        list.getChildAt(1).performLongClick();
        assertEquals("Renamed second", ShadowToast.getTextOfLatestToast());
    }
}
