package app.task2;

import helper.OnProgressListener;

import app.progress.ProgressResponseBody;
import app.progress.ProgressSource;
import app.progress.SubtitleParserFactory;
import app.progress.UrlCache;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;

import app.reader2.ReviewCommentAdapter;
import app.reader2.ReviewDialog;
import app.reader2.ReviewUiItem;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * Runs one deferred action picked by kind, applying it to target with payload; each kind expects
 * its own types for target and payload, and a mismatch fails with a ClassCastException inside
 * run(). Only the app's kinds whose classes are built are here (10, a download's progress; 14, the
 * review dialog's audio rows refreshed); the
 * GL-surface, MaterialButton and media3 analytics kinds R8 merged into this class, and the app
 * kinds that wait on unbuilt classes (bookshelf add, chapter save, highlight link, source login
 * form) are in pending/app/task2/TaskRunnable.java.
 * A kind not handled here throws IllegalStateException.
 */
public final class TaskRunnable implements Runnable {
    public TaskRunnable(Object obj, int i, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }

    public final int kind;
    public final Object target;
    public final Object payload;

    @Override
    public final void run() {
        int kind = this.kind;
        Object obj = this.target;
        Object obj2 = this.payload;
        switch (kind) {
            case 10: {
                ProgressResponseBody progressResponseBody = (ProgressResponseBody)obj;
                ProgressSource progress = (ProgressSource)obj2;
                SubtitleParserFactory listener = progressResponseBody.listener;
                String url = progressResponseBody.url;
                long bytesRead = progress.bytesRead;
                long contentLength = progressResponseBody.originalBody.contentLength();
                listener.getClass();
                url.getClass();
                ConcurrentHashMap cache = UrlCache.cache;
                // Lookup is skipped for an empty URL or an empty cache, so no listener is called
                // then.
                OnProgressListener progressListener = url.length() == 0 || UrlCache.cache.isEmpty() ? null : (OnProgressListener)UrlCache.cache.get(url);
                if (progressListener != null) {
                    // For example 512 of 2048 bytes gives 25. A content length of 0 divides to
                    // infinity, which casts to Integer.MAX_VALUE and counts as completed.
                    int progress2 = (int)((float)bytesRead * 1.0f / (float)contentLength * 100.0f);
                    boolean isCompleted = progress2 >= 100;
                    // a percentage of -100 or less is reported as finished with 0
                    if (progress2 <= -100) {
                        progress2 = 0;
                        isCompleted = true;
                    }
                    progressListener.onProgress(isCompleted, progress2, bytesRead, contentLength);
                    // The listener is dropped once completed, so later progress for this URL
                    // reaches no one.
                    if (isCompleted) {
                        UrlCache.removeCachedUrl(url);
                    }
                }
                return;
            }
            case 14: {
                ReviewDialog reviewDialog = (ReviewDialog)obj;
                LinkedHashSet url = (LinkedHashSet)obj2;
                // Nothing is refreshed while the dialog has no view.
                if (reviewDialog.getView() != null) {
                    Iterator iterator = CollectionsKt.toList(reviewDialog.getAdapter().items).iterator();
                    int i = 0;
                    while (iterator.hasNext()) {
                        Object obj3 = iterator.next();
                        int n = i + 1;
                        // The index is checked before use; a negative index ends the loop by
                        // throwing.
                        if (i < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        ReviewUiItem active = (ReviewUiItem)obj3;
                        String voiceUrl = active.audioUrl;
                        // Only items of type 0 whose non-blank audio URL is in the payload set are
                        // refreshed.
                        if (active.itemType == 0 && voiceUrl != null && !StringsKt.isBlank(voiceUrl) && url.contains(voiceUrl)) {
                            ReviewCommentAdapter adapter = reviewDialog.getAdapter();
                            synchronized (adapter) {
                                try {
                                    // The bounds are checked again while holding the adapter lock,
                                    // against the list size at that moment.
                                    if (i >= 0 && i < adapter.items.size()) {
                                        // The adapter has no header rows: positions are the items'.
                                        int index = i;
                                        // The "review_audio_state" payload asks for a partial
                                        // rebind of that row rather than a full one.
                                        adapter.notifyItemChanged(index, "review_audio_state");
                                        
                                    }
                                }
                                catch (Throwable throwable) {
                                }
                            }
                        }
                        i = n;
                    }
                }
                return;
            }
            default:
                throw new IllegalStateException("TaskRunnable kind " + kind);
        }
    }
}
