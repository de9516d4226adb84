/*
 * Each run casts target to the type its kind needs and does one short job. Kind 0 posts itself on
 * each animation frame while the scroller's autoScrollPending stays set, so stopDrag clearing that
 * flag ends the chain.
 */
package app.scroll;

import android.os.Bundle;
import android.view.View;

import app.tasks.BookLoader;
import download.DownloadTask;
import source.SourceBinder;

import io.legado.app.ui.widget.recycler.scroller.FastScrollRecyclerView;

/**
 * Each kind expects a specific target type. A mismatched pair fails with ClassCastException when
 * run.
 * The app kinds are here (0 the drag-select auto-scroll, 2 a resumable download, 5 a source list
 * rebound with the "upSourceHost" payload, 23 a book loader released); the kinds R8 merged in from
 * the libraries are in pending/app/scroll/TaskRunner.java; a kind not held here throws
 * IllegalStateException.
 */
public final class TaskRunner implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunner(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        long total = -1L;
        long position = 0L;
        switch (kind) {
            // Each frame moves the list by scrollDelta clamped to maxScrollStep; for example delta
            // 45 with max 28 moves 28 and -45 moves -28, and delta 0 moves nothing but still posts
            // the next frame.
            case 0:
                FastScroller2 fastScroller2 = (FastScroller2) this.target;
                if (fastScroller2.autoScrollPending) {
                    int delta = fastScroller2.scrollDelta;
                    int maxStep = fastScroller2.maxScrollStep;
                    int step = delta > 0 ? Math.min(delta, maxStep) : Math.max(delta, -maxStep);
                    FastScrollRecyclerView fastScrollRecyclerView2 = fastScroller2.recyclerView;
                    fastScrollRecyclerView2.scrollBy(0, step);
                    // The list moved under a still finger, so the item under the last touch point
                    // is looked up again.
                    if (fastScroller2.touchX != Float.MIN_VALUE && fastScroller2.touchY != Float.MIN_VALUE) {
                        FastScrollRecyclerView fastScrollRecyclerView3 = fastScroller2.recyclerView;
                        fastScroller2.updateSelection(fastScrollRecyclerView3, fastScroller2.touchX, fastScroller2.touchY);
                    }
                    View view = fastScroller2.recyclerView;
                    view.postOnAnimation(this);
                    return;
                }
                return;
            // Resumes from the output's current position, seeks the input there and copies in 8 KB
            // chunks. Each write happens under the lock after a cancellation check, so a cancel
            // between chunks stops before the next write. Failures bump the counter, and the
            // finally block closes the task and reports the last progress.
            case 2:
                DownloadTask downloadTask = (DownloadTask) this.target;
                try {
                    position = downloadTask.output.position();
                    downloadTask.input.seek(position);
                    total = downloadTask.input.length();
                    byte[] buffer = new byte[8192];
                    while (true) {
                        int read = downloadTask.input.read(buffer);
                        Object lock = downloadTask.lock;
                        if (read != -1) {
                            synchronized (lock) {
                                if (Thread.currentThread().isInterrupted() || downloadTask.cancelled) {
                                    break;
                                }
                                downloadTask.output.write(read, buffer);
                            }
                            position += read;
                            downloadTask.onProgress(position, total);
                            continue;
                        }
                        synchronized (lock) {
                            // Only commit a complete, uncancelled download.
                            if (!(Thread.currentThread().isInterrupted() || downloadTask.cancelled)
                                    && downloadTask.output.position() == downloadTask.input.length()) {
                                downloadTask.output.commit();
                            }
                        }
                        downloadTask.progress = 100;
                        downloadTask.onPercent(downloadTask.progress);
                        break;
                    }
                } catch (Throwable th) {
                    downloadTask.failures.incrementAndGet();
                    DownloadTask.onError(th);
                } finally {
                    downloadTask.close();
                    downloadTask.onProgress(position, total);
                }
                return;
            // Reloads every item from 0 to count with a bundle whose "upSourceHost" entry is null.
            case 5:
                SourceBinder sourceBinder = (SourceBinder) this.target;
                int count = sourceBinder.count();
                Bundle bundle = new Bundle();
                bundle.putString("upSourceHost", null);
                sourceBinder.load(0, count, bundle);
                return;
            // Drops the loader's books and callback references.
            case 23:
                BookLoader bookLoader = (BookLoader) this.target;
                bookLoader.books = null;
                bookLoader.callback = null;
                return;
            default:
                throw new IllegalStateException("TaskRunner kind " + kind);
        }
    }
}
