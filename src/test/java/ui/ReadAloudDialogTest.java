package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import androidx.preference.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

import data.TestDb;
import io.legado.app.ui.book.read.ReadBookActivity;

@RunWith(RobolectricTestRunner.class)
public class ReadAloudDialogTest {

    @After
    public void closeDatabase() throws Exception {
        TestDb.close();
    }

    @Test
    public void aSpeedPresetStoresTheRateAndTheEngineRowOpensTheEngineDialog() {
        ReadBookActivity activity = Robolectric.buildActivity(ReadBookActivity.class).setup().get();
        ReadAloudDialog dialog = new ReadAloudDialog();
        dialog.showNow(activity.getSupportFragmentManager(), "readAloud");
        assertEquals(1, activity.openDialogCount);

        // the 1.2x preset = rate 7 of the system/online engines
        dialog.getBinding().tvSpeed12.performClick();
        assertEquals(7, PreferenceManager.getDefaultSharedPreferences(activity).getInt("ttsSpeechRate", -1));
        assertEquals(7, dialog.getBinding().seekTtsSpeechRate.getProgress());
        assertEquals("1.2x", dialog.getBinding().tvTtsSpeedValue.getText().toString());
        assertTrue(dialog.getBinding().tvSpeed12.isSelected());

        dialog.getBinding().llEngine.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.getChildFragmentManager().findFragmentByTag(SpeakEngineDialog.class.getName()) instanceof SpeakEngineDialog);

        dialog.dismissNow();
        assertEquals(0, activity.openDialogCount);
    }
    @Test
    public void aRateStoredWhileThePanelIsShownMovesItsBarAndNoLongerOnceItIsClosed() {
        ReadBookActivity activity = Robolectric.buildActivity(ReadBookActivity.class).setup().get();
        ReadAloudDialog dialog = new ReadAloudDialog();
        dialog.showNow(activity.getSupportFragmentManager(), "readAloud");

        // the rate stored by another screen (system engine: 12 = 1.7x)
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("ttsSpeechRate", 12).commit();
        assertEquals(12, dialog.getBinding().seekTtsSpeechRate.getProgress());
        assertEquals("1.7x", dialog.getBinding().tvTtsSpeedValue.getText().toString());

        // closed: its view is gone and its listener with it
        dialog.dismissNow();
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("ttsSpeechRate", 3).commit();
        assertEquals(0, activity.openDialogCount);
    }
}
