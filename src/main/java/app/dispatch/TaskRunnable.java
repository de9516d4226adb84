/*
 * Runs one of four UI or storage actions chosen at construction. run() casts target and extra to
 * the types the kind needs and uses value as a list index, adapter position, chapter index or text
 * offset. Nothing is kept between runs; each case reads its state from the objects passed in.
 * Cases 5 and 10 check their position or offset against current data before acting, so a late run
 * for outdated data changes nothing.
 */
package app.dispatch;

import android.text.Layout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.room.util.DBUtil;

import app.sync.ChapterQueryAction;

import dao.HighlightDao;

import data.AppDb;

import app.bottombar.CancelListener;
import app.bottombar.RestoreCallback;
import app.bottombar.RestoreFragment;
import app.bottombar.RestoreRequest;
import app.callback.ErrorHandler;
import app.factory.ErrorPolicy;
import app.session.SessionHolder;
import app.session.SessionJob;

import db.ViewCallback;

import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;

import io.legado.app.ui.video.VideoPlayerActivity;
import io.legado.app.ui.widget.text.ScrollTextView;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import tasks.TaskFactory;

import text.HighlightSpans;

import videoplayer.ChapterAdapter;

/**
 * Runnable whose action is selected by {@code kind}. The app's kinds whose screens are built are
 * here (4, the restore of an archive picked in the backup list; 5, the video player's chapter list
 * scrolled to the playing chapter, which is marked; 10, a text view scrolled to the range being
 * spoken; 7, the layout title length stored in a chapter's highlights that have none yet); the
 * sora-editor, AndroidX activity-result, media3, GSYVideoPlayer and CameraX kinds R8 merged into
 * this class are in
 * pending/app/dispatch/TaskRunnable.java.
 * A kind not handled here throws IllegalStateException.
 */
public final class TaskRunnable implements Runnable {
  public final Object target;
  /**
   * List index, adapter position, chapter index or character offset, depending on kind.
   */
  public final int value;
  public final Object extra;
  public final int kind;

  /**
   * Stores the arguments without checking them; mismatches surface only when run() casts them.
   */
  public TaskRunnable(Object obj, int i, Object obj2, int i2) {
    this.kind = i2;
    this.target = obj;
    this.value = i;
    this.extra = obj2;
  }

  @Override // java.lang.Runnable
  public final void run() {
    switch (this.kind) {
      case 4:
        RestoreFragment restoreFragment = (RestoreFragment) this.target;
        // value indexes the list of names in extra; an out-of-range index throws before the dialog
        // is touched.
        String fileName = (String) ((ArrayList) this.extra).get(this.value);
        restoreFragment.getProgressDialog().setText("恢复中…");
        // The progress dialog is shown before the restore job is launched.
        restoreFragment.getProgressDialog().show();
        CoroutineScope dispatcher = SessionJob.DISPATCHER;
        // Launches the restore of the chosen file name through TaskFactory, passing the IO and
        // main dispatchers alongside the scope.
        SessionJob sessionJob = TaskFactory.launch(dispatcher, Dispatchers.getIO(), CoroutineStart.DEFAULT, Dispatchers.getMain(), null, new RestoreRequest(fileName, null, 0));
        ErrorPolicy errorPolicy = new ErrorPolicy(3, null, 7);
        // The error handler, the restore callback and the dialog's cancel listener are all
        // attached to the same job after launch, so cancelling the dialog reaches this job.
        sessionJob.onStop = new ErrorHandler(null, errorPolicy);
        RestoreCallback restoreCallback = new RestoreCallback(restoreFragment, null, 2);
        sessionJob.cancelHandler = new SessionHolder(restoreCallback);
        restoreFragment.getProgressDialog().setOnCancelListener(new CancelListener(sessionJob, 1));
        return;
      case 5:
        RecyclerView recyclerView = (RecyclerView) this.target;
        int position = this.value;
        VideoPlayerActivity videoPlayerActivity = (VideoPlayerActivity) this.extra;
        int stability = VideoPlayerActivity.STABLE;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        RecyclerView.LayoutManager linearLayoutManager;
        // Smooth scrolling needs a LinearLayoutManager; with any other manager the list does not
        // scroll, but the marking below still runs.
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
        // The mark moves only for a position inside the chapter list, and the old row is refreshed
        // only if it was valid too. For example, playingIndex -1 with position 3 refreshes only
        // row 3, while moving from 2 to 5 refreshes rows 2 and 5.
        if (chapterAdapter != null && position >= 0 && position < chapterAdapter.chapters.size()) {
            int previousIndex = chapterAdapter.playingIndex;
            chapterAdapter.playingIndex = position;
            if (previousIndex >= 0 && previousIndex < chapterAdapter.chapters.size()) {
                chapterAdapter.notifyItemChanged(previousIndex);
            }
            chapterAdapter.notifyItemChanged(position);
            return;
        }
        return;
      case 7:
        Book book = (Book) this.target;
        BookChapter bookChapter = (BookChapter) this.extra;
        int chapterIndex = this.value;
        HighlightDao bookRepository = AppDb.get().getHighlightDao();
        String bookUrl = book.getBookUrl();
        String url = bookChapter.getUrl();
        // Runs ChapterQueryAction with the chapter index, book URL and chapter URL synchronously
        // through Room's performBlocking on the highlight DAO's database, as a non-read-only call
        // inside a transaction.
        DBUtil.performBlocking(bookRepository.db, false, true, new ChapterQueryAction(chapterIndex, bookUrl, url));
        return;
      case 10:
        ScrollTextView scrollTextView = (ScrollTextView) this.target;
        HighlightSpans highlightSpans = (HighlightSpans) this.extra;
        int offset = this.value;
        // A view that is not attached to a window is left alone.
        if (scrollTextView.isAttachedToWindow()) {
            // getOrNull yields null when index is past the span list, and the offset must equal
            // the start of the current span, so a run created for an earlier span does nothing.
            IntProgression span = (IntRange) CollectionsKt.getOrNull(highlightSpans.spans, highlightSpans.index);
            if (span != null && span.getFirst() == offset) {
                Layout layout = scrollTextView.getLayout();
                if (layout != null) {
                    int lineForOffset = layout.getLineForOffset(offset);
                    // Scroll target is the line top minus the total top padding. For example, line
                    // top 40 with padding 16 gives 24, while line top 10 gives -6 and is clamped
                    // to 0.
                    int totalPaddingTop = layout.getLineTop(lineForOffset) - scrollTextView.getTotalPaddingTop();
                    if (totalPaddingTop < 0) {
                        totalPaddingTop = 0;
                    }
                    scrollTextView.scrollTo(0, totalPaddingTop);
                    return;
                }
                return;
            }
            return;
        }
        return;
      default:
        throw new IllegalStateException("TaskRunnable kind " + this.kind);
    }
  }
}
