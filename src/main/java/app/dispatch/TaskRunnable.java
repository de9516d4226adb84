package app.dispatch;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import db.ViewCallback;

import io.legado.app.ui.video.VideoPlayerActivity;

import videoplayer.ChapterAdapter;

/**
 * Runnable whose action is selected by {@code kind}. Only the app's kind whose screen is built is
 * here (5, the video player's chapter list scrolled to the playing chapter, which is marked); the
 * sora-editor, AndroidX activity-result, media3, GSYVideoPlayer and CameraX kinds R8 merged into
 * this class, and the app kinds whose screens are not built (4, the backup restore list; 7, the
 * reader's highlights; 10, a text dialog's spoken span), are in pending/app/dispatch/TaskRunnable.java.
 * A kind not handled here throws IllegalStateException.
 */
public final class TaskRunnable implements Runnable {
  /**
   * The meaning of target, value and extra depends on kind. Each case casts them to its own types,
   * so a runnable built with the wrong kind fails with ClassCastException.
   */
  public final Object target;
  public final int value;
  public final Object extra;
  public final int kind;

  public TaskRunnable(Object obj, int i, Object obj2, int i2) {
    this.kind = i2;
    this.target = obj;
    this.value = i;
    this.extra = obj2;
  }

  @Override // java.lang.Runnable
  public final void run() {
    switch (this.kind) {
      case 5:
        RecyclerView recyclerView = (RecyclerView) this.target;
        int position = this.value;
        VideoPlayerActivity videoPlayerActivity = (VideoPlayerActivity) this.extra;
        int stability = VideoPlayerActivity.STABLE;
        // Smooth scrolling needs a LinearLayoutManager. Other managers skip the scroll, but the
        // playing row is still updated.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        RecyclerView.LayoutManager linearLayoutManager;
        if (layoutManager instanceof LinearLayoutManager) {
            linearLayoutManager = (LinearLayoutManager) layoutManager;
        } else {
            linearLayoutManager = null;
        }
        if (linearLayoutManager != null) {
            RecyclerView.SmoothScroller scroller = new ViewCallback(videoPlayerActivity, 1);
            scroller.setTargetPosition(position);
            linearLayoutManager.startSmoothScroll(scroller);
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        ChapterAdapter chapterAdapter = adapter instanceof ChapterAdapter ? (ChapterAdapter) adapter : null;
        // A position outside the chapter list leaves playingIndex unchanged and refreshes nothing.
        if (chapterAdapter != null && position >= 0 && position < chapterAdapter.chapters.size()) {
            int previousIndex = chapterAdapter.playingIndex;
            chapterAdapter.playingIndex = position;
            // The previous index may be -1 or beyond a shrunken list, so it is refreshed only
            // while still in range.
            if (previousIndex >= 0 && previousIndex < chapterAdapter.chapters.size()) {
                chapterAdapter.notifyItemChanged(previousIndex);
            }
            chapterAdapter.notifyItemChanged(position);
            return;
        }
        return;
      default:
        throw new IllegalStateException("TaskRunnable kind " + this.kind);
    }
  }
}
