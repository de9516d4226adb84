package io.legado.app.ui.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.shp.novelassistant.R;
import data.TestDb;
import data.TestLooper;
import data.TestStart;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FileManageActivityTest {
    @After
    public void closeDatabase() throws Exception {
        TestDb.close();
    }

    @Test
    public void aLongPressDeletesAFolderWithItsFiles() throws Exception {
        FileManageActivity activity = TestStart.fromMyPage(FileManageActivity.class, R.string.file_manage);
        File folder = new File(activity.getViewModel().getCurrentFolder(), "old notes");
        assertTrue(folder.mkdirs());
        Files.write(new File(folder, "a.txt").toPath(), "a".getBytes(StandardCharsets.UTF_8));
        activity.getViewModel().refresh(null);
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.getBinding().recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            if ("old notes".contentEquals(name.getText())) {
                row = list.getChildAt(i);
            }
        }

        row.performLongClick();
        ShadowLooper.idleMainLooper();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        RecyclerView actions = popup.getContentView().findViewById(R.id.recycler_view);
        actions.measure(0, 0);
        actions.layout(0, 0, 480, 480);
        actions.findViewHolderForAdapterPosition(0).itemView.performClick();

        TestLooper.await(() -> !folder.exists() && !activity.getViewModel().files.contains(folder));
        assertFalse(folder.exists());
    }

    /** Below the root, the header row (DispatchLambda 6) lists the root folder again. */
    @Test
    public void theRootRowListsTheRootFolder() throws Exception {
        FileManageActivity activity = TestStart.fromMyPage(FileManageActivity.class, R.string.file_manage);
        File root = activity.getViewModel().getCurrentFolder();
        File folder = new File(root, "deep");
        assertTrue(folder.mkdirs());
        activity.getViewModel().refresh(folder);
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.getBinding().recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        View header = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("root", ((TextView) header.findViewById(R.id.tv_name)).getText().toString());

        header.performClick();
        TestLooper.await(() -> root.equals(activity.getViewModel().getCurrentFolder())
                && activity.getViewModel().files.contains(folder));
        assertEquals(root, activity.getViewModel().getCurrentFolder());
    }
}
