package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.RadioGroup;

import java.io.File;
import java.nio.file.Files;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.shp.novelassistant.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void onlyTheFilesRightInTheFolderAreDeleted() throws Exception {
        File root = folder.newFolder("cache");
        File file = new File(root, "a.tmp");
        Files.write(file.toPath(), new byte[]{1});
        File sub = new File(root, "keep");
        sub.mkdir();
        File inner = new File(sub, "b.tmp");
        Files.write(inner.toPath(), new byte[]{2});

        AppUtils.deleteFilesInDirectory(root);
        assertFalse(file.exists());
        assertTrue(inner.exists());
    }

    @Test
    public void aRadioGroupsChildIsHadByIndexAndAMissingOneThrowsWithTheSize() {
        RadioGroup group = new RadioGroup(RuntimeEnvironment.getApplication());
        RadioButton first = new RadioButton(RuntimeEnvironment.getApplication());
        group.addView(first);
        group.addView(new RadioButton(RuntimeEnvironment.getApplication()));
        assertSame(first, AppUtils.getChildOrThrow(group, 0));
        try {
            AppUtils.getChildOrThrow(group, 2);
            fail();
        } catch (IndexOutOfBoundsException e) {
            assertEquals("Index: 2, Size: 2", e.getMessage());
        }
    }

    @Test
    public void theThemesPrimaryAndAccentColoursAreMixedByTheFraction() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        int primary = app.theme.ThemeResolver.primaryColor(context);
        int accent = app.theme.ThemeResolver.accentColor(context);
        assertTrue(primary != accent);
        assertEquals(primary, AppUtils.blendThemeColors(context, 0f));
        assertEquals(accent, AppUtils.blendThemeColors(context, 1f));
        int half = AppUtils.blendThemeColors(context, 0.5f);
        assertEquals((int) ((android.graphics.Color.green(primary) + android.graphics.Color.green(accent)) / 2f),
                android.graphics.Color.green(half));
    }

    @Test
    public void aTextIsShownOnceAndClosingItFinishesTheScreen() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppUtils.ensureEntry(activity, "first");
        activity.getSupportFragmentManager().executePendingTransactions();
        AppUtils.ensureEntry(activity, "second");
        activity.getSupportFragmentManager().executePendingTransactions();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AppDialogFragment");
        assertEquals("first", ((TextView) dialog.requireView().findViewById(R.id.text_view)).getText().toString());
        dialog.dismiss();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
