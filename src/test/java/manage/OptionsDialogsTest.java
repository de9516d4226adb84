package manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.Bundle;
import android.os.Looper;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.shp.novelassistant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import io.legado.app.lib.theme.view.ThemeCheckBox;
import recycler.ItemViewHolder;
import ui.MultiActionLambda;

@RunWith(RobolectricTestRunner.class)
public class OptionsDialogsTest {

    private static <T extends CheckOptionsDialog> T show(T dialog, FragmentActivity activity) {
        Bundle args = new Bundle();
        args.putStringArray("options", new String[]{"a", "b", "c"});
        args.putBooleanArray("checked", new boolean[]{true, false, false});
        dialog.setArguments(args);
        dialog.showNow(activity.getSupportFragmentManager(), "options");
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void aRowTickGoesIntoTheCheckedListAndTheRowsAreRedrawnFromIt() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RssSourcePickerDialog dialog = show(new RssSourcePickerDialog(), activity);
        RecyclerView list = dialog.requireView().findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 400, 800);
        ThemeCheckBox second = (ThemeCheckBox) list.findViewHolderForLayoutPosition(1).itemView;
        second.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(true, true, false), dialog.getViewModel().checkedList);

        dialog.getViewModel().checkedList.set(0, false);
        dialog.refresh();
        list.layout(0, 0, 400, 800);
        assertEquals(false, ((ThemeCheckBox) list.findViewHolderForLayoutPosition(0).itemView).isChecked());
    }

    @Test
    public void onlyTheToggleDialogSkipsAPositionOutsideTheList() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ToggleOptionsDialog toggle = show(new ToggleOptionsDialog(), activity);
        // a row not laid out has no position (-1)
        ItemViewHolder detached = new ItemViewHolder(() -> new LinearLayout(activity));
        new MultiActionLambda(detached, 15, toggle).invoke(Boolean.TRUE);
        assertEquals(Arrays.asList(true, false, false), toggle.getViewModel().checkedList);

        FlagOptionsDialog flag = show(new FlagOptionsDialog(), activity);
        assertThrows(IndexOutOfBoundsException.class, () -> new MultiActionLambda(detached, 21, flag).invoke(Boolean.TRUE));
    }
}
