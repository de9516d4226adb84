package data;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.shp.novelassistant.R;
import io.legado.app.ui.main.MainActivity;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** Opens a screen the way the app does from its start: MainActivity, its My page, the screen's entry. */
public final class TestStart {
    private TestStart() {
    }

    /** The row of the list whose title (or text) is title. */
    public static View row(RecyclerView list, String title) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView text = row.findViewById(android.R.id.title);
            if (text == null && row instanceof TextView) {
                text = (TextView) row;
            }
            if (text != null && title.contentEquals(text.getText())) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** The My page's list of the main screen, shown. */
    public static RecyclerView myList(MainActivity activity) {
        activity.getBinding().bottomNavigationView.setSelectedItemId(R.id.menu_my_config);
        ShadowLooper.idleMainLooper();
        return activity.fragmentMap.get(activity.idMy).requireView().findViewById(androidx.preference.R.id.recycler_view);
    }

    /** Starts the app, taps the My page's entry titled titleRes and starts the screen it opens. */
    public static <T extends Activity> T fromMyPage(Class<T> screen, int titleRes) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ShadowLooper.idleMainLooper();
        row(myList(main), main.getString(titleRes)).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        if (started == null || !screen.getName().equals(started.getComponent().getClassName())) {
            throw new AssertionError("the entry did not open " + screen.getName());
        }
        // Started activities are recorded app-wide: the screen's own requests come after these
        while (shadowOf(main).getNextStartedActivityForResult() != null) {
            // drained
        }
        return Robolectric.buildActivity(screen, started).setup().get();
    }
}
