package collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.appcompat.app.AlertDialog;
import data.AppDb;
import data.TestDb;
import data.TestLooper;
import io.legado.app.ui.main.MainActivity;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** A collection's Add: the prompt's OK (MultiActionLambda 6) stores the text and lists it. */
@RunWith(RobolectricTestRunner.class)
public class CollectionFragmentTest {
    @After
    public void closeDatabase() throws Exception {
        TestDb.close();
    }

    @Test
    public void theTypedTextIsAddedToTheCollection() throws Exception {
        AppDb.get().getCollectionItemDao().insert(7, "first");
        AppDb.get().getCollectionItemDao().insert(8, "elsewhere");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        CollectionFragment fragment = CollectionFragment.newInstance(7);
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TestLooper.await(() -> fragment.texts.size() == 1);

        ((ViewGroup) fragment.getView()).getChildAt(0).performClick();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) prompt.findViewById(com.shp.novelassistant.R.id.edit_view)).setText("second");
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestLooper.await(() -> fragment.texts.size() == 2 && !fragment.loadingDialog.getValue().isShowing());
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("first", "second"), fragment.texts);
        assertEquals(List.of("first", "second"), AppDb.get().getCollectionItemDao().getTexts(7));
        assertFalse(fragment.loadingDialog.getValue().isShowing());
    }
}
