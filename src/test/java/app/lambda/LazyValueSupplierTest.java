package app.lambda;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import app.book.coroutine.BatchDelayReporter;

import java.io.File;
import java.text.DecimalFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LazyValueSupplierTest {
    @Test
    public void theVideoPlayersTempFolderAndSettingsAreTheAppsOwn() {
        Context context = RuntimeEnvironment.getApplication();
        File temp = (File) new LazyValueSupplier(0).invoke();
        assertEquals("video_temp", temp.getName());
        assertEquals(BatchDelayReporter.getCacheDir(context), temp.getParentFile());
        SharedPreferences prefs = (SharedPreferences) new LazyValueSupplier(1).invoke();
        prefs.edit().putBoolean("seen", true).commit();
        assertEquals(true, context.getSharedPreferences("video_config", Context.MODE_PRIVATE).getBoolean("seen", false));
    }

    @Test
    public void theMangaReadersPercentHasOneDecimal() {
        assertEquals("12.3%", ((DecimalFormat) new LazyValueSupplier(5).invoke()).format(0.1234));
    }
}
