package io.legado.app.ui.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.OnBackPressedDispatcherKt;
import androidx.lifecycle.ViewModelProvider;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.actions.ActionRunnable;
import app.audio.DispatchTask;
import app.dispatch.TaskRunnable;
import app.lambda.ConstantsMedia;
import base.BaseActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.shp.novelassistant.R;
import data.AppDb;
import databinding.ActivityVideoPlayerBinding;
import io.legado.app.data.entities.Book;
import io.legado.app.help.gsyVideo.VideoPlayer;
import io.legado.app.service.VideoPlayService;
import io.legado.app.ui.book.info.BookInfoActivity;
import io.legado.app.ui.book.source.edit.BookSourceEditActivity;
import io.legado.app.ui.widget.text.ScrollTextView;
import kotlin.Lazy;
import kotlin.LazyKt;
import screen.ScreenHelper;
import videoplayer.ActivityClickHandler;
import videoplayer.ActivityDeferredTask;
import videoplayer.ChapterAdapter;
import videoplayer.ChapterChangeHandler;
import videoplayer.ActivityDataConsumer;
import videoplayer.ActivityEventCallback;
import videoplayer.ActivityValueSupplier;
import videoplayer.PlayServiceCallbacks;
import videoplayer.VideoPlayerViewModel;

/**
 * The video player screen. The shelf opens a video book (type 4) here with its "bookUrl": the
 * player plays the book's chapter (ConstantsMedia), the volume list and the chapter list below it
 * pick another volume or chapter (ChapterChangeHandler 0 and 1). The player's full screen button and
 * its back button in full screen switch full screen (ActivityClickHandler 0 and 1), the title bar
 * opens the book's info (ActivityClickHandler 2, bookLauncher). The RSS openers give the extras
 * "sourceKey" (source url), "sourceType" (1 = an RSS source) and "record" (the item's link), which
 * are kept for the RSS player that is not built yet; a starred RSS item's star is read, and the
 * menu's star item edits its group (ActivityValueSupplier 5).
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

    /** Edits the playing book's source; once saved, the source is read again (ActivityDataConsumer 0). */
    public final ActivityResultLauncher<Intent> sourceEditLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActivityDataConsumer(this, 0));

    /** The book's HTML intro below the lists (ActivityValueSupplier 7), its text width (8). */
    public final Lazy<ScrollTextView> introView = LazyKt.lazy(new ActivityValueSupplier(this, 7));
    public final Lazy<Integer> introWidth = LazyKt.lazy(new ActivityValueSupplier(this, 8));
    /** The intro's image getter (ActivityValueSupplier 0) and its tappable images (1). */
    private final Lazy<Html.ImageGetter> imageGetter = LazyKt.lazy(new ActivityValueSupplier(this, 0));
    private final Lazy<Html.TagHandler> tagHandler = LazyKt.lazy(new ActivityValueSupplier(this, 1));
    public boolean imageGetterCreated;
    /** The menu's source button, shown for a source that has one. */
    public MenuItem customButtonItem;
    /** A refresh of the chapters runs (prepareReload to finishReload). */
    static volatile boolean reloading;

    private final Lazy<VideoPlayerViewModel> viewModel =
            LazyKt.lazy(() -> new ViewModelProvider(this).get(VideoPlayerViewModel.class));

    public VideoPlayerViewModel getViewModel() {
        return viewModel.getValue();
    }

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
        // an RSS item's star, whose group the menu edits (ActivityValueSupplier 5)
        ConstantsMedia.rssStar = sourceType == 1 ? AppDb.get().getRssStarDao().getStar(sourceKey, record) : null;
        String bookUrl = getIntent().getStringExtra("bookUrl");
        Book book = bookUrl == null ? null : AppDb.get().getBookDao().getBookByUrl(bookUrl);
        if (book == null) {
            return;
        }
        ConstantsMedia.book = book;
        // the menu's source button follows this book's source once it is read
        ConstantsMedia.source = null;
        VideoPlayerViewModel.refreshSource(new ActivityValueSupplier(this, 3));
        ConstantsMedia.readSettings();
        ConstantsMedia.fullScreenDone = false;
        ConstantsMedia.volumeIndex = 0;
        ConstantsMedia.chapterIndex = 0;
        ConstantsMedia.updateChapters();
        // the volume and the chapter the book stopped at
        for (int v = 0; v < ConstantsMedia.volumes.size(); v++) {
            if (ConstantsMedia.volumes.get(v).getIndex() <= book.getDurChapterIndex()) {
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
        OnBackPressedDispatcherKt.addCallback(getOnBackPressedDispatcher(), this, true, new ActivityEventCallback(this, 6));
        showIntro(book.getDisplayIntro(), savedInstanceState);
        ConstantsMedia.startPlay(getPlayerView());
    }

    /** The episode playing ("VideoSubTitle", posted as progress is saved) is the screen's subtitle. */
    @Override
    public void observeLiveBus() {
        LiveEventBus.<String>get("VideoSubTitle").observe(this, text -> new DispatchTask(this, text, 17).invoke());
    }

    /**
     * Shows the book's HTML intro (its images sized once the intro view is laid out), on a screen made
     * again scrolled where it was (the first commit's ActionRunnable 6, after the text).
     */
    private void showIntro(String intro, Bundle savedInstanceState) {
        if (intro == null || intro.isEmpty()) {
            return;
        }
        ScrollTextView view = introView.getValue();
        getBinding().introContainer.addView(view);
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.post(() -> view.setText(Html.fromHtml(intro, Html.FROM_HTML_MODE_LEGACY, imageGetter.getValue(), tagHandler.getValue())));
        if (savedInstanceState != null) {
            view.post(new ActionRunnable(savedInstanceState.getInt("introScrollY"), view, 6));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (introView.isInitialized()) {
            outState.putInt("introScrollY", introView.getValue().getScrollY());
        }
    }

    @Override
    public boolean onCompatCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.video_player, menu);
        customButtonItem = menu.findItem(R.id.menu_custom_btn);
        menu.findItem(R.id.menu_rss_star).setVisible(ConstantsMedia.rssStar != null);
        refreshMenu();
        return super.onCompatCreateOptionsMenu(menu);
    }

    @Override
    public boolean onCompatOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_refresh) {
            if (!reloading) {
                new ActivityEventCallback(this, 4).invoke(item);
            }
            return true;
        }
        if (id == R.id.menu_rss_star) {
            new ActivityValueSupplier(this, 5).invoke();
            return true;
        }
        if (id == R.id.menu_edit_source && ConstantsMedia.book != null) {
            sourceEditLauncher.launch(new Intent(this, BookSourceEditActivity.class)
                    .putExtra("sourceUrl", ConstantsMedia.book.getOrigin()));
            return true;
        }
        return super.onCompatOptionsItemSelected(item);
    }

    /** Shows the menu's source button when the loaded source has one (ActivityValueSupplier 3). */
    public void refreshMenu() {
        new ActivityValueSupplier(this, 3).invoke();
    }

    /** A refresh starts: a second refresh waits for this one. */
    public static void prepareReload() {
        reloading = true;
    }

    /** The refreshed chapters are shown and the chapter plays on from where it was. */
    public static void reload(VideoPlayerActivity activity) {
        activity.reloadChapters();
        ConstantsMedia.setProgress((int) activity.getPlayerView().getCurrentPositionWhenPlaying());
        activity.getBinding().chapterList.setVisibility(
                ConstantsMedia.chapters == null || ConstantsMedia.chapters.isEmpty() ? View.GONE : View.VISIBLE);
        ConstantsMedia.startPlay(activity.getPlayerView());
        finishReload(activity);
    }

    /** The refresh has ended (done or failed): the menu may start another. */
    public static void finishReload(VideoPlayerActivity activity) {
        reloading = false;
        activity.refreshMenu();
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
