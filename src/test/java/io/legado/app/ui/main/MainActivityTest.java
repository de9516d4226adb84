package io.legado.app.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import com.shp.novelassistant.R;
import io.legado.app.App;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView text = row.findViewById(android.R.id.title);
            if (text != null && title.contentEquals(text.getText())) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void myPageShowsTheSettingsAndSavesASwitch() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getApplication(), App.context());
        RecyclerView list = activity.findViewById(androidx.preference.R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);

        View valueRow = row(list, activity.getString(R.string.read_aloud_engine));
        TextView value = (TextView) ((android.view.ViewGroup) valueRow.findViewById(android.R.id.widget_frame)).getChildAt(0);
        assertEquals(activity.getString(R.string.engine_fast_vits), value.getText().toString());

        View switchRow = row(list, activity.getString(R.string.show_last_update_time));
        SwitchCompat toggle = switchRow.findViewById(R.id.switchWidget);
        assertFalse(toggle.isChecked());
        switchRow.performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("showLastUpdateTime", false));
    }

    @Test
    public void eachScreenEntryOpensItsScreen() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(androidx.preference.R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        int[] titles = {R.string.highlight_rule, R.string.bottom_bar_skin, R.string.auto_task, R.string.txt_toc_rule};
        Class<?>[] screens = {io.legado.app.ui.highlight.HighlightRuleActivity.class, io.legado.app.ui.config.BottomBarSkinActivity.class,
                io.legado.app.ui.autoTask.AutoTaskActivity.class, io.legado.app.ui.book.toc.rule.TxtTocRuleActivity.class};
        for (int i = 0; i < titles.length; i++) {
            View entry = row(list, activity.getString(titles[i]));
            assertTrue(entry.isEnabled());
            entry.performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }
}
