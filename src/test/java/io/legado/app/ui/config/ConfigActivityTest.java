package io.legado.app.ui.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SearchView;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.shp.novelassistant.R;
import config.AppConfig;
import data.TestDb;
import data.TestStart;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The My page's "Settings": its page, the menu's search, the night switch and the recreate on "RECREATE". */
@RunWith(RobolectricTestRunner.class)
public class ConfigActivityTest {
    private final int nightMode = AppCompatDelegate.getDefaultNightMode();

    @After
    public void tearDown() throws Exception {
        AppCompatDelegate.setDefaultNightMode(nightMode);
        TestDb.close();
    }

    @Test
    public void theSettingsAreSearchedAndTheNightSwitchPutsTheAppInNightMode() throws Exception {
        ConfigActivity config = TestStart.fromMyPage(ConfigActivity.class, R.string.setting);
        ShadowLooper.idleMainLooper();
        RoboMenu menu = new RoboMenu(config);
        config.onCreateOptionsMenu(menu);
        SearchView search = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        search.setQuery("no such setting", true);
        assertEquals(config.getString(R.string.config_search_empty), ShadowToast.getTextOfLatestToast());
        // a category's title finds its settings too
        search.setQuery("Video", true);
        ListView found = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView();
        assertEquals(3, found.getAdapter().getCount());
        assertEquals(config.getString(R.string.config_auto_play), found.getAdapter().getItem(0));

        PreferenceFragmentCompat page = (PreferenceFragmentCompat) config.getSupportFragmentManager().findFragmentById(R.id.configFrameLayout);
        Preference night = page.findPreference("isNightTheme");
        // (the looper is not run on: AppCompat makes the screens of every test again)
        night.performClick();
        assertTrue(AppConfig.isNightTheme());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void aThemeChangeMakesTheScreenAgain() {
        ConfigActivity config = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        LiveEventBus.get("RECREATE").post("");
        ShadowLooper.idleMainLooper();
        assertTrue(config.isDestroyed());
    }
}
