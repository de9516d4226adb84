package app.async;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;

import app.lambda.PlaybackController;
import app.ui.binding.ThemeConfigProvider;

import com.shp.novelassistant.R;

import config.AppConfig;

import data.AppDb;
import data.TestDb;

import io.legado.app.data.entities.Book;
import io.legado.app.ui.book.audio.AudioPlayActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * DispatchRunnable's app kinds that no first-commit file posts, 4 (day/night mode) and 7 (play
 * state), and DispatchRunnable2's default type (a toast).
 */
@RunWith(RobolectricTestRunner.class)
public class DispatchRunnableKindsTest {
    private final int nightMode = AppCompatDelegate.getDefaultNightMode();

    @After
    public void tearDown() throws Exception {
        AppCompatDelegate.setDefaultNightMode(nightMode);
        PlaybackController.playState = PlaybackController.STATE_STOP;
        PlaybackController.book = null;
        TestDb.close();
    }

    @Test
    public void kind4PutsTheAppInTheStoredNightMode() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(AppConfig.KEY_NIGHT_THEME, true).commit();
        new DispatchRunnable(new ThemeConfigProvider(RuntimeEnvironment.getApplication()), 4).run();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void kind7ShowsThePlayStateOnThePlayer() throws Exception {
        Book book = new Book();
        book.setBookUrl("https://audio.example/book/1");
        book.setName("Sea Songs");
        book.setType(32);
        AppDb.get().getBookDao().insert(book);
        ActivityController<AudioPlayActivity> controller = Robolectric.buildActivity(AudioPlayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AudioPlayActivity.class)
                        .putExtra("bookUrl", book.getBookUrl())).setup();
        AudioPlayActivity player = controller.get();
        PlaybackController.playState = PlaybackController.STATE_PLAY;
        new DispatchRunnable(player, 7).run();
        assertEquals(player.getString(R.string.pause), player.getBinding().ivPlayStop.getContentDescription());
        player.getBinding().loadingView.setVisibility(View.VISIBLE);
        PlaybackController.playState = PlaybackController.STATE_STOP;
        new DispatchRunnable(player, 7).run();
        assertEquals(player.getString(R.string.audio_play), player.getBinding().ivPlayStop.getContentDescription());
        assertEquals(View.GONE, player.getBinding().loadingView.getVisibility());
        controller.pause().stop().destroy();
    }

    @Test
    public void dispatchRunnable2sDefaultTypeToastsTheMessage() {
        new DispatchRunnable2(new app.dispatch2.MessageHost(RuntimeEnvironment.getApplication()), 99, "Saved").run();
        assertEquals("Saved", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
