package app.lambda;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.log.AppLog;
import app.book.coroutine.ToastUtils;
import data.AppDb;
import io.legado.app.data.entities.BaseSource;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.RssStar;
import io.legado.app.data.entities.BookChapter;
import io.legado.app.data.entities.BookSource;
import io.legado.app.help.gsyVideo.VideoPlayer;
import kotlin.coroutines.EmptyCoroutineContext;
import manager.VideoManager;
import kotlinx.coroutines.BuildersKt;
import splitties.init.AppCtxKt;
import utils.NetworkUtils;
import webbook.WebBook;

/**
 * Media playback settings and state shared by the player screens. The settings live in the
 * video_config preferences (e.g. "longPressSpeed", "startFull"). The video screen's state: the
 * book and its source, its volumes (the volume chapters) and the chapters of the volume chosen
 * (all chapters when the book has no volumes), the chapter playing and where to start it.
 */
public final class ConstantsMedia {
    public static final ConstantsMedia INSTANCE = new ConstantsMedia();

    /** The subtitle of the media playing; null while there is none. */
    public static String subTitle;

    /** The video book playing, or null. */
    public static volatile Book book;
    /** The book's source, or null. */
    public static volatile BaseSource source;
    /** The starred RSS item playing (the RSS player), else null. */
    public static volatile RssStar rssStar;
    /** The book's row was changed on this screen (the shelf reads it again). */
    public static volatile boolean bookChanged;
    /** The volume chapters of the book (empty when it has none). */
    public static volatile List<BookChapter> volumes = new ArrayList<>();
    /** The chapters of the volume chosen, or all chapters when there are no volumes. */
    public static volatile List<BookChapter> chapters;
    /** The chapter playing, an index into chapters. */
    public static volatile int chapterIndex;
    /** The chapter playing (set as it starts), or null. */
    public static volatile BookChapter chapter;
    /** The url of the RSS video article playing (a local .mpd file's for inline manifest content), or null. */
    public static volatile String videoUrl;
    /** The title of the video playing (its chapter's), or null. */
    public static volatile String videoTitle;
    /** The volume chosen, an index into volumes. */
    public static volatile int volumeIndex;
    /** Where the next start of the chapter begins, in ms. */
    public static volatile int progress;
    /** Whether the video playing is upright (height over width above 1.2). */
    public static volatile boolean verticalVideo;
    /** The "hideControlsOnPrepare" setting: hide the player's controls once a video is prepared. */
    public static volatile boolean hideControlsOnPrepare;
    /** Whether the screen went full screen since it opened ("startFull" does it once). */
    public static volatile boolean fullScreenDone;

    private static final VideoManager playerManager = new VideoManager();

    private static final Executor executor = Executors.newSingleThreadExecutor();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ConstantsMedia() {
    }

    /** The video_config preferences (the first commit's LazyValueSupplier 1). */
    public static SharedPreferences getPrefs() {
        return (SharedPreferences) new LazyValueSupplier(1).invoke();
    }

    /** Reads the settings kept in fields. */
    public static void readSettings() {
        hideControlsOnPrepare = getPrefs().getBoolean("hideControlsOnPrepare", false);
    }

    /** The folder the player's local files (an RSS article's inline manifest) are written to: video_temp in the cache folder (LazyValueSupplier 0). */
    public static File getCacheDir() {
        return (File) new LazyValueSupplier(0).invoke();
    }

    /** The player view that plays now. */
    public static VideoManager getPlayerManager() {
        return playerManager;
    }

    /** The "autoPlay" setting: a video set up starts playing at once (on unless turned off). */
    public static boolean autoPlay() {
        return getPrefs().getBoolean("autoPlay", true);
    }

    /** Whether the "startFull" setting may still turn the screen full (once after it opens). */
    public static boolean canStartFull() {
        return book != null && !fullScreenDone;
    }

    /**
     * Plays the chapter step places on in player, from its start; false when there is none (the
     * last chapter has ended).
     */
    public static boolean skipChapter(int step, VideoPlayer player) {
        List<BookChapter> list = chapters;
        int index = chapterIndex + step;
        if (book == null || list == null || index < 0 || index >= list.size()) {
            return false;
        }
        chapterIndex = index;
        progress = 0;
        startPlay(player);
        return true;
    }

    public static void setProgress(int position) {
        progress = position;
    }

    /**
     * Reads the book's chapters and keeps its volumes and the chapters of volume volumeIndex (the
     * chapters after that volume chapter up to the next one).
     */
    public static void updateChapters() {
        Book current = book;
        if (current == null) {
            chapters = null;
            return;
        }
        List<BookChapter> all = AppDb.get().getChapterDao().getChapterList(current.getBookUrl());
        List<BookChapter> volumeList = new ArrayList<>();
        for (BookChapter chapter : all) {
            if (chapter.isVolume()) {
                volumeList.add(chapter);
            }
        }
        volumes = volumeList;
        if (volumeList.isEmpty()) {
            chapters = all;
            return;
        }
        List<BookChapter> inVolume = new ArrayList<>();
        int volume = -1;
        for (BookChapter chapter : all) {
            if (chapter.isVolume()) {
                volume++;
            } else if (volume == volumeIndex) {
                inVolume.add(chapter);
            }
        }
        chapters = inVolume;
    }

    /**
     * Plays chapter chapterIndex in player from progress: its video url is what the book source's
     * content rule gives for the chapter page (read off the main thread). The book remembers the
     * chapter. A chapter whose url cannot be had is logged and shown.
     */
    public static void startPlay(VideoPlayer player) {
        Book current = book;
        List<BookChapter> list = chapters;
        int index = chapterIndex;
        if (current == null || list == null || index < 0 || index >= list.size()) {
            return;
        }
        BookChapter chapter = list.get(index);
        int start = progress;
        ConstantsMedia.chapter = chapter;
        videoTitle = chapter.getTitle();
        executor.execute(() -> {
            try {
                BookSource bookSource = AppDb.get().getBookSourceDao().getBookSource(current.getOrigin());
                if (bookSource == null) {
                    throw new IllegalStateException("no source for " + current.getName());
                }
                source = bookSource;
                String content = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                        (scope, c) -> WebBook.INSTANCE.getContent(bookSource, current, chapter, null, false, c));
                String chapterUrl = NetworkUtils.getAbsoluteUrl(chapter.getBaseUrl(), chapter.getUrl());
                String url = NetworkUtils.getAbsoluteUrl(chapterUrl, content.trim());
                current.setDurChapterIndex(chapter.getIndex());
                current.setDurChapterTitle(chapter.getTitle());
                current.setDurChapterPos(start);
                current.setDurChapterTime(System.currentTimeMillis());
                AppDb.get().getBookDao().update(current);
                mainHandler.post(() -> {
                    if (book == current && chapterIndex == index && player.setUp(url, false, chapter.getTitle())) {
                        player.setSeekOnStart(start);
                        player.startPlayLogic();
                        playerManager.playerRef = new WeakReference<>(player);
                    }
                });
            } catch (Exception e) {
                AppLog.put("video " + current.getName() + " " + chapter.getTitle() + " failed", e);
                mainHandler.post(() -> ToastUtils.toast(AppCtxKt.getAppCtx(), e.getLocalizedMessage()));
            }
        });
    }
}
