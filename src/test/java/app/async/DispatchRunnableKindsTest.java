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
    @After
    public void tearDown() throws Exception {
        // The mode is static: later tests follow the system again (AppCompat refuses the unset mode it starts with)
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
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

    @Test
    public void dispatchRunnable2Type22PutsALogRecordInTheAppLog() {
        java.util.logging.LogRecord record = new java.util.logging.LogRecord(java.util.logging.Level.WARNING, "Port {0} in use");
        record.setLoggerName("web");
        record.setParameters(new Object[]{"1122"});
        record.setThrown(new java.io.IOException("bind"));
        new DispatchRunnable2(new app.book.coroutine.LogDispatcher(), 22, record).run();
        app.log.AppLog.Entry entry = app.log.AppLog.getLogs().get(0);
        assertEquals("web: Port 1122 in use", entry.message);
        assertEquals("bind", entry.throwable.getMessage());
    }

    @Test
    public void dispatchRunnable2Type28SelectsTheChapterOfAUrlInTheTableOfContents() {
        Book book = new Book();
        book.setBookUrl("https://toc.example/book");
        book.setName("Tides");
        AppDb.get().getBookDao().insert(book);
        for (int i = 0; i < 3; i++) {
            AppDb.get().getChapterDao().insert(new io.legado.app.data.entities.BookChapter("https://toc.example/c/" + i,
                    "Chapter " + i, false, book.getBookUrl(), book.getBookUrl(), i, null));
        }
        io.legado.app.ui.book.toc.TocActivity toc = Robolectric.buildActivity(io.legado.app.ui.book.toc.TocActivity.class).setup().get();
        toc.ChapterListFragment chapters = new toc.ChapterListFragment();
        toc.getSupportFragmentManager().beginTransaction().add(android.R.id.content, chapters).commitNow();
        chapters.getAdapter().setItems(chapters.loadChapters(book));
        new DispatchRunnable2(chapters, 28, "https://toc.example/c/2").run();
        assertEquals(2, chapters.currentIndex);
        // an unknown url selects the first chapter on screen
        View list = chapters.requireView().findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        new DispatchRunnable2(chapters, 28, "https://toc.example/c/9").run();
        assertEquals(0, chapters.currentIndex);
    }

    @Test
    public void dispatchRunnable2Type24HandsTheOverflowClickToAnEnabledHolder() {
        androidx.appcompat.app.AppCompatActivity activity = Robolectric.setupActivity(io.legado.app.ui.main.MainActivity.class);
        androidx.appcompat.widget.Toolbar toolbar = new androidx.appcompat.widget.Toolbar(activity);
        toolbar.getMenu().add("Later");
        activity.setContentView(toolbar);
        toolbar.measure(0, 0);
        toolbar.layout(0, 0, 480, 100);
        app.book.coroutine.CallbackHolder holder = new app.book.coroutine.CallbackHolder();
        Object[] got = new Object[1];
        holder.onSuccess = view -> got[0] = view;
        new DispatchRunnable2(toolbar, 24, holder).run();
        View overflow = app.book.coroutine.ToastUtils.findViewByDescription(toolbar, activity.getString(R.string.abc_action_menu_overflow_description));

        overflow.performClick();
        assertEquals(null, got[0]);
        holder.enabled = true;
        overflow.performClick();
        assertEquals(toolbar, got[0]);
    }
}
