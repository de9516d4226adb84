package keyboard;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import data.AppDb;
import org.robolectric.shadows.ShadowDialog;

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


@RunWith(RobolectricTestRunner.class)
public class KeyboardAssistsConfigTest {

    @Test
    public void aLineCountPickedFromTheToolbarIsStoredShownAndPosted() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        KeyboardAssistsConfig dialog = new KeyboardAssistsConfig();
        dialog.showNow(activity.getSupportFragmentManager(), "assists");
        Toolbar toolbar = dialog.requireView().findViewById(R.id.tool_bar);
        Object[] posted = new Object[1];
        LiveEventBus.get("showBoardLine").observeForever(v -> posted[0] = v);

        toolbar.getMenu().performIdentifierAction(R.id.menu_board_line, 0);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((android.widget.NumberPicker) ((android.view.ViewGroup) picker.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setValue(3);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(activity).getInt("showBoardLine", -1));
        assertEquals("Show 3 lines", toolbar.getSubtitle().toString());
        assertEquals(3, posted[0]);
    }

    @Test
    public void aKeyIsAddedAndEditedThroughTheKeyValuePrompt() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        KeyboardAssistsConfig dialog = new KeyboardAssistsConfig();
        dialog.showNow(activity.getSupportFragmentManager(), "assists");
        Toolbar toolbar = dialog.requireView().findViewById(R.id.tool_bar);
        toolbar.getMenu().performIdentifierAction(R.id.menu_add, 0);
        prompt("{", "{}");
        data.TestLooper.await(() -> dialog.assists.size() == 1);

        RecyclerView list = dialog.requireView().findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 400, 800);
        list.getChildAt(0).performClick();
        assertEquals("{", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_key)).getText().toString());
        prompt("[", "[]");
        data.TestLooper.await(() -> dialog.assists.size() == 1 && "[".equals(dialog.assists.get(0).getKey()));
        assertEquals("[]", AppDb.get().getKeyboardAssistDao().getAll().get(0).getValue());
    }

    @org.junit.After
    public void tearDown() throws Exception {
        data.TestDb.close();
    }

    private static void prompt(String key, String value) {
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) prompt.findViewById(R.id.et_key)).setText(key);
        ((EditText) prompt.findViewById(R.id.et_value)).setText(value);
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
