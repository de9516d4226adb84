package io.legado.app.ui.video;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.lambda.ConstantsMedia;
import base.BaseActivity;
import data.AppDb;
import databinding.ActivityVideoPlayerBinding;
import io.legado.app.data.entities.Book;
import io.legado.app.help.gsyVideo.VideoPlayer;
import kotlin.Lazy;
import kotlin.LazyKt;
import videoplayer.ChapterAdapter;
import videoplayer.ChapterChangeHandler;

/**
 * The video player screen. The shelf opens a video book (type 4) here with its "bookUrl": the
 * player plays the book's chapter (ConstantsMedia), the volume list and the chapter list below it
 * pick another volume or chapter (ChapterChangeHandler 0 and 1). The RSS openers give the extras
 * "sourceKey" (source url), "sourceType" (1 = an RSS source) and "record" (the item's link), which
 * are kept for the RSS player that is not built yet.
 */
public class VideoPlayerActivity extends BaseActivity {
    /** Marker the callers read and drop (the same as on the app's other screens). */
    public static final int STABLE = 0;

    public String sourceKey;
    public int sourceType;
    public String record;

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
        ConstantsMedia.startPlay(getPlayerView());
    }

    /** Marks the chapter playing in the chapter list and scrolls to it. */
    public void updateChapterView() {
        mark((ChapterAdapter) getBinding().chapterList.getAdapter(), ConstantsMedia.chapterIndex);
        getBinding().chapterList.scrollToPosition(Math.max(ConstantsMedia.chapterIndex, 0));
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
