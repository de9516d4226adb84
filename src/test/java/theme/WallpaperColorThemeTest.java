package theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.color.utilities.Hct;
import com.shp.novelassistant.R;
import io.legado.app.ui.main.MainActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperColorThemeTest.WallpaperColorsShadow.class)
public class WallpaperColorThemeTest {
    /** The host has no wallpaper service; the system wallpaper is this bitmap. */
    @Implements(WallpaperManager.class)
    public static class WallpaperColorsShadow {
        static Bitmap system;

        @Implementation
        protected WallpaperColors getWallpaperColors(int which) {
            return which == WallpaperManager.FLAG_SYSTEM && system != null ? WallpaperColors.fromBitmap(system) : null;
        }
    }

    @After
    public void forget() {
        WallpaperColorTheme.colorListener = null;
        WallpaperColorsShadow.system = null;
    }

    private static Bitmap filled(int color) {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static double hueDistance(int a, int b) {
        double d = Math.abs(Hct.fromInt(a).getHue() - Hct.fromInt(b).getHue());
        return Math.min(d, 360 - d);
    }

    @Test
    public void followingTheWallpaperFromTheMyPageGivesTheThemeItsColours() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        WallpaperColorsShadow.system = filled(0xFF1E88E5);
        activity.getBinding().bottomNavigationView.setSelectedItemId(R.id.menu_my_config);
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.fragmentMap.get(activity.idMy).requireView().findViewById(androidx.preference.R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(android.R.id.title);
            if (title != null && activity.getString(R.string.wallpaper_color_follow).contentEquals(title.getText())) {
                row = list.getChildAt(i);
            }
        }
        row.performClick();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        assertTrue(prefs.getBoolean("wallpaperColorFollow", false));
        int seed = 0xFF1E88E5;
        assertTrue(hueDistance(prefs.getInt("colorPrimary", 0), seed) < 20);
        assertTrue(hueDistance(prefs.getInt("colorPrimaryNight", 0), seed) < 20);
        assertEquals(30, Hct.fromInt(prefs.getInt("colorPrimaryNight", 0)).getTone(), 1);
        assertEquals(98, Hct.fromInt(prefs.getInt("colorBackground", 0)).getTone(), 1);
        assertEquals(6, Hct.fromInt(prefs.getInt("colorBackgroundNight", 0)).getTone(), 1);
    }

    @Test
    public void aNewSystemWallpaperChangesTheColoursButALockScreenOneDoesNot() {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putBoolean("wallpaperColorFollow", true).apply();
        WallpaperColorListener listener = new WallpaperColorListener(context);

        listener.onColorsChanged(WallpaperColors.fromBitmap(filled(Color.RED)), WallpaperManager.FLAG_LOCK);
        assertFalse(prefs.contains("colorPrimary"));

        listener.onColorsChanged(WallpaperColors.fromBitmap(filled(Color.RED)), WallpaperManager.FLAG_SYSTEM);
        int red = prefs.getInt("colorPrimary", 0);
        assertTrue(hueDistance(red, Color.RED) < 20);

        listener.onColorsChanged(WallpaperColors.fromBitmap(filled(0xFF43A047)), WallpaperManager.FLAG_SYSTEM);
        assertTrue(hueDistance(prefs.getInt("colorPrimary", 0), 0xFF43A047) < 20);

        // Auto update switched off: a change is ignored
        prefs.edit().putBoolean("wallpaperColorAutoUpdate", false).apply();
        int green = prefs.getInt("colorPrimary", 0);
        listener.onColorsChanged(WallpaperColors.fromBitmap(filled(Color.RED)), WallpaperManager.FLAG_SYSTEM);
        assertEquals(green, prefs.getInt("colorPrimary", 0));
    }
}
