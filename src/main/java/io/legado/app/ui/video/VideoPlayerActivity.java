package io.legado.app.ui.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.TaskRunnable;
import app.lambda.ConstantsMedia;
import base.BaseActivity;
import data.AppDb;
import databinding.ActivityVideoPlayerBinding;
import io.legado.app.data.entities.Book;
import io.legado.app.help.gsyVideo.VideoPlayer;
import io.legado.app.service.VideoPlayService;
import io.legado.app.ui.book.info.BookInfoActivity;
import kotlin.Lazy;
import kotlin.LazyKt;
import screen.ScreenHelper;
import videoplayer.ActivityClickHandler;
import videoplayer.ActivityDeferredTask;
import videoplayer.ChapterAdapter;
import videoplayer.ChapterChangeHandler;
import videoplayer.PlayServiceCallbacks;

/**
 * The video player screen. The shelf opens a video book (type 4) here with its "bookUrl": the
 * player plays the book's chapter (ConstantsMedia), the volume list and the chapter list below it
 * pick another volume or chapter (ChapterChangeHandler 0 and 1). The player's full screen button and
 * its back button in full screen switch full screen (ActivityClickHandler 0 and 1), the title bar
 * opens the book's info (ActivityClickHandler 2, bookLauncher). The RSS openers give the extras
 * "sourceKey" (source url), "sourceType" (1 = an RSS source) and "record" (the item's link), which
 * are kept for the RSS player that is not built yet.
 */
public class VideoPlayerActivity extends BaseActivity {
    /** Marker the callers read and drop (the same as on the app's other screens). */
    public static final int STABLE = 0;

    public String sourceKey;
    public int sourceType;
    public String record;
    /** Whether the player shows full screen. */
    public boolean isFullScreen;

    /** Opens the info screen of a book url; back from it, the book's chapters are read again. */
    public final ActivityResultLauncher<String> bookLauncher = registerForActivityResult(
            new ActivityResultContract<String, ActivityResult>() {
                @Override
                public Intent createIntent(Context context, String bookUrl) {
                    return new Intent(context, BookInfoActivity.class).putExtra("bookUrl", bookUrl);
                }

                @Override
                public ActivityResult parseResult(int resultCode, Intent intent) {
                    return new ActivityResult(resultCode, intent);
                }
            }, result -> reloadChapters());

    private final Lazy<ActivityVideoPlayerBinding> binding =
            LazyKt.lazy(() -> ActivityVideoPlayerBinding.inflate(getLayoutInflater()));

    @Override
    public ActivityVideoPlayerBinding getBinding() {
        return binding.getValue();
    }

    public VideoPlayer getPlayerView() {
        return getBinding().playerView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        sourceKey = getIntent().getStringExtra("sourceKey");
        sourceType = getIntent().getIntExtra("sourceType", 0);
        record = getIntent().getStringExtra("record");
        String bookUrl = getIntent().getStringExtra("bookUrl");
        Book book = bookUrl == null ? null : AppDb.get().getBookDao().getBookByUrl(bookUrl);
        if (book == null) {
            return;
        }
        ConstantsMedia.book = book;
        ConstantsMedia.readSettings();
        ConstantsMedia.fullScreenDone = false;
        ConstantsMedia.volumeIndex = 0;
        ConstantsMedia.chapterIndex = 0;
        ConstantsMedia.updateChapters();
        // the volume and the chapter the book stopped at
        for (int v = 0; v < ConstantsMedia.volumes.size(); v++) {
            if (ConstantsMedia.volumes.get(v).getIndex() < book.getDurChapterIndex()) {
                ConstantsMedia.volumeIndex = v;
            }
        }
        ConstantsMedia.updateChapters();
        for (int c = 0; c < ConstantsMedia.chapters.size(); c++) {
            if (ConstantsMedia.chapters.get(c).getIndex() == book.getDurChapterIndex()) {
                ConstantsMedia.chapterIndex = c;
            }
        }
        ConstantsMedia.setProgress(book.getDurChapterPos());
        getBinding().volumeList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        getBinding().volumeList.setAdapter(new ChapterAdapter(ConstantsMedia.volumes, ConstantsMedia.volumeIndex, true,
                new ChapterChangeHandler(this, 0)));
        getBinding().chapterList.setLayoutManager(new LinearLayoutManager(this));
        getBinding().chapterList.setAdapter(new ChapterAdapter(ConstantsMedia.chapters, ConstantsMedia.chapterIndex, false,
                new ChapterChangeHandler(this, 1)));
        getBinding().chapterList.setVisibility(ConstantsMedia.chapters.isEmpty() ? View.GONE : View.VISIBLE);
        updateVolumeView();
        getBinding().titleBar.setTitle(book.getName());
        getBinding().titleBar.setOnClickListener(new ActivityClickHandler(this, 2));
        getPlayerView().getFullscreenButton().setOnClickListener(new ActivityClickHandler(this, 0));
        getPlayerView().getBackButton().setOnClickListener(new ActivityClickHandler(this, 1));
        getPlayerView().setVideoAllCallBack(new PlayServiceCallbacks(this, 0));
        ConstantsMedia.startPlay(getPlayerView());
    }

    /**
     * Shows the player full screen (system bars hidden, the screen turned to the video), or back in
     * its place (ActivityDeferredTask 0, posted).
     */
    public void toggleFullScreen() {
        if (isFullScreen) {
            isFullScreen = false;
            getPlayerView().post(new ActivityDeferredTask(this, 0));
            return;
        }
        isFullScreen = true;
        ConstantsMedia.fullScreenDone = true;
        ScreenHelper.enterFullScreen(this, ConstantsMedia.verticalVideo);
        getPlayerView().startWindowFullscreen(this, false, false);
    }

    /**
     * Leaving the screen while a video plays (the home key), with leave to draw over other apps,
     * hands the video on to the floating player (VideoPlayService) from where it is.
     */
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        if (ConstantsMedia.book != null && getPlayerView().isPlaying() && Settings.canDrawOverlays(this)) {
            ConstantsMedia.setProgress((int) getPlayerView().getCurrentPositionWhenPlaying());
            getPlayerView().onVideoPause();
            startService(new Intent(this, VideoPlayService.class));
        }
    }

    /** Back on the screen, the floating player closes and the screen's player plays on. */
    @Override
    protected void onResume() {
        super.onResume();
        stopService(new Intent(this, VideoPlayService.class));
        getPlayerView().onVideoResume();
    }

    /** Reads the book's chapters again and shows them. */
    private void reloadChapters() {
        ConstantsMedia.updateChapters();
        ChapterAdapter adapter = (ChapterAdapter) getBinding().chapterList.getAdapter();
        if (adapter != null && ConstantsMedia.chapters != null) {
            adapter.chapters = ConstantsMedia.chapters;
            adapter.notifyDataSetChanged();
        }
        updateVolumeView();
    }

    /**
     * Marks the chapter playing in the chapter list and scrolls it to the list's start (the first
     * commit's TaskRunnable 5, posted to the list).
     */
    public void updateChapterView() {
        RecyclerView chapterList = getBinding().chapterList;
        chapterList.post(new TaskRunnable(chapterList, Math.max(ConstantsMedia.chapterIndex, 0), this, 5));
    }

    /** Shows the volume list when the book has volumes, with the chosen one marked. */
    public void updateVolumeView() {
        getBinding().volumeList.setVisibility(ConstantsMedia.volumes.isEmpty() ? View.GONE : View.VISIBLE);
        mark((ChapterAdapter) getBinding().volumeList.getAdapter(), ConstantsMedia.volumeIndex);
        updateChapterView();
    }

    private static void mark(ChapterAdapter adapter, int index) {
        if (adapter != null && adapter.playingIndex != index) {
            adapter.playingIndex = index;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        getPlayerView().release();
        if (isFinishing()) {
            ConstantsMedia.book = null;
        }
        super.onDestroy();
    }
}
