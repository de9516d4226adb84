package keyboard;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.shp.novelassistant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

import ui.MultiActionLambda;

@RunWith(RobolectricTestRunner.class)
public class KeyboardAssistsConfigTest {

    @Test
    public void aPickedLineCountIsStoredShownAndPosted() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        KeyboardAssistsConfig dialog = new KeyboardAssistsConfig();
        dialog.showNow(activity.getSupportFragmentManager(), "assists");
        Toolbar toolbar = dialog.requireView().findViewById(R.id.tool_bar);
        Object[] posted = new Object[1];
        LiveEventBus.get("showBoardLine").observeForever(v -> posted[0] = v);

        new MultiActionLambda(dialog, 10, toolbar).invoke(3);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(activity).getInt("showBoardLine", -1));
        assertEquals("Show 3 lines", toolbar.getSubtitle().toString());
        assertEquals(3, posted[0]);
    }
}
