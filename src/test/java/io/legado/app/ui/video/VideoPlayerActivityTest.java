package io.legado.app.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.View;
import android.widget.TextView;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.RecyclerView;
import app.lambda.ConstantsMedia;
import com.shp.novelassistant.R;
import data.AppDb;
import data.TestDb;
import data.TestLooper;
import data.TestReader;
import fi.iki.elonen.NanoHTTPD;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;
import io.legado.app.data.entities.BookSource;
import io.legado.app.data.entities.rule.ContentRule;
import io.legado.app.help.gsyVideo.FloatingPlayer;
import io.legado.app.service.HttpReadAloudServiceTest;
import io.legado.app.service.VideoPlayService;
import java.io.ByteArrayInputStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import com.jeremyliao.liveeventbus.LiveEventBus;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import videoplayer.ChapterAdapter;

/** A video book of a loopback source, opened from the shelf, played chapter by chapter from its list. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {
    private NanoHTTPD site;
    private Book book;
    private ActivityController<VideoPlayerActivity> controller;

    @Before
    public void setUp() throws Exception {
        site = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                String uri = session.getUri();
                if (uri.startsWith("/video/")) {
                    byte[] media = io.legado.app.service.HttpReadAloudServiceTest.wav(2000);
                    return newFixedLengthResponse(Response.Status.OK, "video/mp4", new ByteArrayInputStream(media), media.length);
                }
                String chapter = uri.substring(uri.lastIndexOf('/') + 1);
                return newFixedLengthResponse(Response.Status.OK, "text/html",
                        "<html><body><a class='video' href='/video/" + chapter + ".mp4'>watch</a></body></html>");
            }
        };
        site.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        String root = "http://127.0.0.1:" + site.getListeningPort();
        BookSource source = new BookSource();
        source.setBookSourceUrl(root);
        source.setBookSourceName("Loopback video");
        source.setRuleContent(new ContentRule("a.video@href", null, null));
        AppDb.get().getBookSourceDao().insert(source);
        book = new Book();
        book.setBookUrl(root + "/show/1");
        book.setOrigin(root);
        book.setName("Harbour Lights");
        book.setType(4);
        book.setTotalChapterNum(3);
        AppDb.get().getBookDao().insert(book);
        for (int i = 0; i < 3; i++) {
            AppDb.get().getChapterDao().insert(new BookChapter("/show/1/episode/" + i, "Episode " + (i + 1), false,
                    root, book.getBookUrl(), i, null));
        }
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        site.stop();
        ConstantsMedia.book = null;
        TestDb.close();
    }

    private static String playing(VideoPlayerActivity activity) {
        ExoPlayer player = activity.getPlayerView().getPlayer();
        return player == null || player.getCurrentMediaItem() == null ? null
                : player.getCurrentMediaItem().localConfiguration.uri.getPath();
    }

    @Test
    public void aVideoBookPlaysTheChapterPickedInItsList() throws Exception {
        Intent started = TestReader.tapShelfBook();
        assertEquals(VideoPlayerActivity.class.getName(), started.getComponent().getClassName());
        controller = Robolectric.buildActivity(VideoPlayerActivity.class, started).setup();
        VideoPlayerActivity activity = controller.get();

        TestLooper.await(() -> "/video/0.mp4".equals(playing(activity)));
        // the episode posted as progress is saved shows as the screen's subtitle
        LiveEventBus.get("VideoSubTitle").post("Episode 1");
        TestLooper.await(() -> "Episode 1".equals(String.valueOf(activity.getSupportActionBar().getSubtitle())));
        RecyclerView list = activity.getBinding().chapterList;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1200);
        assertEquals(3, list.getChildCount());
        assertEquals("Episode 3", ((TextView) list.getChildAt(2).findViewById(R.id.tvChapterName)).getText().toString());
        assertEquals(View.GONE, activity.getBinding().volumeList.getVisibility());

        list.getChildAt(2).performClick();
        TestLooper.await(() -> "/video/2.mp4".equals(playing(activity)));
        assertEquals(2, ((ChapterAdapter) list.getAdapter()).playingIndex);
        assertEquals(2, AppDb.get().getBookDao().getBookByUrl(book.getBookUrl()).getDurChapterIndex());
    }

    @Test
    public void aPickedChapterIsScrolledToTheStartOfTheList() throws Exception {
        String root = "http://127.0.0.1:" + site.getListeningPort();
        for (int i = 3; i < 20; i++) {
            AppDb.get().getChapterDao().insert(new BookChapter("/show/1/episode/" + i, "Episode " + (i + 1), false,
                    root, book.getBookUrl(), i, null));
        }
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                VideoPlayerActivity.class).putExtra("bookUrl", book.getBookUrl());
        controller = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        VideoPlayerActivity activity = controller.get();
        TestLooper.await(() -> "/video/0.mp4".equals(playing(activity)));
        RecyclerView list = activity.getBinding().chapterList;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 600);
        int shown = list.getChildCount();

        list.getChildAt(shown - 1).performClick();
        // the first commit's TaskRunnable 5: the list scrolls smoothly (animation frames) to the picked row
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertEquals(shown - 1, ((ChapterAdapter) list.getAdapter()).playingIndex);
        assertEquals(shown - 1, list.getChildAdapterPosition(list.getChildAt(0)));
        assertEquals("Episode " + shown, ((TextView) list.getChildAt(0).findViewById(R.id.tvChapterName)).getText().toString());
    }

    @Test
    public void fullScreenOnAndOffFromThePlayerButtons() throws Exception {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                VideoPlayerActivity.class).putExtra("bookUrl", book.getBookUrl());
        controller = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        VideoPlayerActivity activity = controller.get();
        TestLooper.await(() -> "/video/0.mp4".equals(playing(activity)));
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup normalParent = (ViewGroup) activity.getPlayerView().getParent();

        activity.getPlayerView().getFullscreenButton().performClick();
        ViewGroup full = content.findViewById(R.id.full_id);
        assertNotNull(full);
        assertSame(full, activity.getPlayerView().getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(View.VISIBLE, activity.getPlayerView().getBackButton().getVisibility());

        activity.getPlayerView().getBackButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(content.findViewById(R.id.full_id));
        assertSame(normalParent, activity.getPlayerView().getParent());
        assertEquals(1, normalParent.indexOfChild(activity.getPlayerView()));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
        assertEquals("/video/0.mp4", playing(activity));
    }

    @Test
    public void leavingTheScreenHandsTheVideoToTheFloatingPlayer() throws Exception {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra("bookUrl", book.getBookUrl());
        controller = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        VideoPlayerActivity activity = controller.get();
        TestLooper.await(() -> "/video/0.mp4".equals(playing(activity)));
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);

        controller.pause().userLeaving().stop();
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(VideoPlayService.class.getName(), started.getComponent().getClassName());
        assertEquals(false, activity.getPlayerView().isPlaying());
        ServiceController<VideoPlayService> service = Robolectric.buildService(VideoPlayService.class, started)
                .create().startCommand(0, 1);
        FloatingPlayer floating = service.get().getPlayer();
        assertSame(floating, service.get().getFloatingView());
        assertNotNull(floating.getParent());
        TestLooper.await(() -> floating.getPlayer() != null && floating.getPlayer().getCurrentMediaItem() != null);
        // the player's own thread works on the clock, which only the looper moves on here: a window of a
        // service draws no frames that would move it, so the clock is run on until the video is prepared
        HttpReadAloudServiceTest.playUntil(() -> service.get().prepared);
        assertEquals("/video/0.mp4", floating.getPlayer().getCurrentMediaItem().localConfiguration.uri.getPath());
        // the window's start button pauses and plays on (ViewClickDispatcher's default kind)
        floating.getStartButton().performClick();
        assertEquals(false, floating.isPlaying());
        floating.getStartButton().performClick();
        assertEquals(true, floating.isPlaying());
        service.destroy();
    }
}
