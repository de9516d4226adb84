package io.legado.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.SeekBar;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import app.audio.SpeedPopup;
import app.lambda.PlaybackController;
import com.shp.novelassistant.R;
import data.AppDb;
import data.ServiceHost;
import data.TestDb;
import data.TestLooper;
import data.TestReader;
import fi.iki.elonen.NanoHTTPD;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;
import io.legado.app.data.entities.BookSource;
import io.legado.app.data.entities.rule.ContentRule;
import io.legado.app.ui.book.audio.AudioPlayActivity;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** An audio book of a loopback source, opened from the shelf, played chapter after chapter. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayServiceTest {
    private final ServiceHost host = new ServiceHost();
    private final List<String> audioAsked = new CopyOnWriteArrayList<>();
    /** The first chapter's audio is held back until the test has set the player up. */
    private final CountDownLatch firstAudio = new CountDownLatch(1);
    /** The options the source's audio links carry ("url,{...}"), and the header they set as each audio was asked with it. */
    private String audioOption = "";
    private final java.util.Map<String, String> listenerHeader = new java.util.concurrent.ConcurrentHashMap<>();
    /** How long each chapter's audio plays. */
    private int audioMillis = 2000;
    private NanoHTTPD site;
    private Book book;

    @Before
    public void setUp() throws Exception {
        site = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                String uri = session.getUri();
                if (uri.startsWith("/audio/")) {
                    audioAsked.add(uri);
                    String listener = session.getHeaders().get("x-listener");
                    if (listener != null) {
                        listenerHeader.put(uri, listener);
                    }
                    if (uri.equals("/audio/0.wav")) {
                        try {
                            firstAudio.await(20, TimeUnit.SECONDS);
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                        }
                    }
                    byte[] audio = HttpReadAloudServiceTest.wav(audioMillis);
                    return newFixedLengthResponse(Response.Status.OK, "audio/wav", new ByteArrayInputStream(audio), audio.length);
                }
                String chapter = uri.substring(uri.lastIndexOf('/') + 1);
                String href = audioOption.isEmpty() ? "/audio/" + chapter + ".wav"
                        : "http://127.0.0.1:" + getListeningPort() + "/audio/" + chapter + ".wav" + audioOption;
                return newFixedLengthResponse(Response.Status.OK, "text/html",
                        "<html><body><a class='audio' href='" + href + "'>listen</a></body></html>");
            }
        };
        site.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        String root = "http://127.0.0.1:" + site.getListeningPort();
        BookSource source = new BookSource();
        source.setBookSourceUrl(root);
        source.setBookSourceName("Loopback audio");
        source.setRuleContent(new ContentRule("a.audio@href", null, null));
        AppDb.get().getBookSourceDao().insert(source);
        book = new Book();
        book.setBookUrl(root + "/book/1");
        book.setOrigin(root);
        book.setName("Night Radio");
        book.setType(32);
        book.setTotalChapterNum(3);
        AppDb.get().getBookDao().insert(book);
        for (int i = 0; i < 3; i++) {
            AppDb.get().getChapterDao().insert(new BookChapter("/book/1/chapter/" + i, "Part " + (i + 1), false,
                    root, book.getBookUrl(), i, null));
        }
    }

    @After
    public void tearDown() throws Exception {
        firstAudio.countDown();
        host.stopAll();
        site.stop();
        PlaybackController.book = null;
        PlaybackController.playSpeed = 1.0f;
        PlaybackController.pendingKey = null;
        PlaybackController.discardedKeys.clear();
        TestDb.close();
    }

    /** Taps the audio book on the shelf and opens the player screen it starts. */
    private AudioPlayActivity openFromShelf() throws Exception {
        Intent started = TestReader.tapShelfBook();
        assertEquals(AudioPlayActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(AudioPlayActivity.class, started).setup().get();
    }

    /** Opens the book from the shelf and waits until its service plays (the first chapter's audio still held back). */
    private AudioPlayActivity openAndStart() throws Exception {
        AudioPlayActivity player = openFromShelf();
        TestLooper.await(() -> {
            try {
                host.deliver();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return host.service(AudioPlayService.class) != null && PlaybackController.playState == PlaybackController.STATE_PLAY;
        });
        return player;
    }

    /** The chapter a media item plays: the number in its file name (the source's audio or the cached file). */
    private static int chapterOf(MediaItem item) {
        String name = item.localConfiguration.uri.getLastPathSegment();
        return Integer.parseInt(name.substring(0, name.indexOf('.')));
    }

    /** Plays on (the player runs on the clock), delivering the services' intents, until condition holds. */
    private void playUntil(java.util.function.BooleanSupplier condition) throws Exception {
        HttpReadAloudServiceTest.playUntil(delivered(condition));
    }

    /** The condition, checked after the services' started intents are delivered. */
    private java.util.function.BooleanSupplier delivered(java.util.function.BooleanSupplier condition) {
        return () -> {
            try {
                host.deliver();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return condition.getAsBoolean();
        };
    }

    @Test
    public void anAudioBookPlaysItsChaptersInOrderAtTheSpeedSet() throws Exception {
        AudioPlayActivity player = openAndStart();
        ExoPlayer exo = host.service(AudioPlayService.class).getPlayer();
        List<Integer> played = new ArrayList<>();
        played.add(chapterOf(exo.getCurrentMediaItem()));
        exo.addListener(new Player.Listener() {
            @Override
            public void onMediaItemTransition(MediaItem item, int reason) {
                if (item != null) {
                    played.add(chapterOf(item));
                }
            }
        });
        assertEquals("Part 1", player.getBinding().tvChapter.getText().toString());
        assertEquals(player.getString(R.string.pause), player.getBinding().ivPlayStop.getContentDescription());

        // the speed popup's bar at 1.5x
        player.getBinding().speedButton.performClick();
        SpeedPopup popup = player.speedPopup.getValue();
        assertTrue(popup.isShowing());
        SeekBar bar = popup.binding.seekBar;
        bar.setProgress(150);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 150, true);
        host.deliver();
        assertEquals(1.5f, exo.getPlaybackParameters().speed, 0.001f);

        firstAudio.countDown();
        playUntil(() -> host.service(AudioPlayService.class) == null);
        assertEquals(Arrays.asList(0, 1, 2), played);
        assertEquals("Part 3", player.getBinding().tvChapter.getText().toString());
        assertEquals("Part 3", String.valueOf(player.getSupportActionBar().getSubtitle()));
        assertEquals(player.getString(R.string.audio_play), player.getBinding().ivPlayStop.getContentDescription());
        Book stored = AppDb.get().getBookDao().getBookByUrl(book.getBookUrl());
        assertEquals(2, stored.getDurChapterIndex());
        assertEquals(1.5f, stored.getPlaySpeed(), 0.001f);
    }

    @Test
    public void thePlaceReachedIsStoredWhenPaused() throws Exception {
        // a chapter long enough that the pause comes before its end, however late the player's thread reports
        audioMillis = 60_000;
        AudioPlayActivity player = openAndStart();
        ExoPlayer exo = host.service(AudioPlayService.class).getPlayer();
        firstAudio.countDown();
        playUntil(() -> exo.getCurrentPosition() > 500);
        player.getBinding().ivPlayStop.performClick();
        host.deliver();
        // the place the pause took (the player's own position may still move by the playback
        // thread's last update after it)
        long at = app.lambda.PlaybackController.book.getDurChapterPos();
        assertTrue(at > 500);
        TestLooper.await(() -> AppDb.get().getBookDao().getBookByUrl(book.getBookUrl()).getDurChapterPos() == at);
        assertEquals(at, AppDb.get().getBookDao().getBookByUrl(book.getBookUrl()).getDurChapterPos());
    }

    @Test
    public void theNextChaptersAreCachedAheadAndPlayedFromTheCache() throws Exception {
        AudioPlayActivity player = openAndStart();
        // paused on the first chapter while the next two are fetched into the cache
        player.getBinding().ivPlayStop.performClick();
        host.deliver();
        assertFalse(host.service(AudioPlayService.class).getPlayer().getPlayWhenReady());
        firstAudio.countDown();
        TestLooper.await(delivered(() -> AudioCacheService.cacheFile(RuntimeEnvironment.getApplication(), book.getBookUrl(), 2).isFile()
                && host.service(AudioCacheService.class) == null));
        assertTrue(AudioCacheService.cacheFile(RuntimeEnvironment.getApplication(), book.getBookUrl(), 1).isFile());
        assertFalse(AudioCacheService.cacheFile(RuntimeEnvironment.getApplication(), book.getBookUrl(), 0).isFile());
        // played on: the next chapters play from the cache, their audio is not asked for again
        player.getBinding().ivPlayStop.performClick();
        playUntil(() -> host.service(AudioPlayService.class) == null);
        // the player's ask for the first chapter and the cache's for the next may arrive in either order
        List<String> asked = new ArrayList<>(audioAsked);
        java.util.Collections.sort(asked);
        assertEquals(Arrays.asList("/audio/0.wav", "/audio/1.wav", "/audio/2.wav"), asked);
        assertEquals(2, AppDb.get().getBookDao().getBookByUrl(book.getBookUrl()).getDurChapterIndex());
    }

    @Test
    public void aBrokenCachedChapterIsDroppedAndFetchedFromTheSourceAgain() throws Exception {
        java.io.File cached = AudioCacheService.cacheFile(RuntimeEnvironment.getApplication(), book.getBookUrl(), 0);
        cached.getParentFile().mkdirs();
        java.nio.file.Files.write(cached.toPath(), "not audio".getBytes());
        firstAudio.countDown();
        AudioPlayActivity player = openFromShelf();
        playUntil(() -> audioAsked.contains("/audio/0.wav"));
        assertFalse(cached.exists());
        assertEquals(player.getString(R.string.audio_cache_corrupted_retry), ShadowToast.getTextOfLatestToast());
        assertTrue(PlaybackController.discardedKeys.isEmpty());
    }

    @Test
    public void theHeadersOfTheAudioLinksOptionsAreSentByThePlayer() throws Exception {
        audioOption = ",{\"headers\":{\"X-Listener\":\"night\"}}";
        firstAudio.countDown();
        openFromShelf();
        playUntil(() -> listenerHeader.containsKey("/audio/0.wav"));
        assertEquals("night", listenerHeader.get("/audio/0.wav"));
    }

    /** A new range for the book replaces the running cache task, and the service stays to cache it. */
    @Test
    public void aNewRangeReplacesTheRunningCacheTaskAndIsCached() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        AudioCacheService.start(app, book.getBookUrl(), 0, 0);
        host.deliver();
        TestLooper.await(() -> audioAsked.contains("/audio/0.wav"));
        AudioCacheService.start(app, book.getBookUrl(), 1, 2);
        host.deliver();
        firstAudio.countDown();
        TestLooper.await(delivered(() -> AudioCacheService.cacheFile(app, book.getBookUrl(), 2).isFile()
                && host.service(AudioCacheService.class) == null));
        assertTrue(AudioCacheService.cacheFile(app, book.getBookUrl(), 1).isFile());
    }
}
