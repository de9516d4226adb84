package app.async;

import app.book.coroutine.BatchDelayReporter;

import android.view.View;
import android.widget.HorizontalScrollView;

import io.legado.app.ui.rss.article.RssSortActivity;
import io.legado.app.ui.widget.text.ScrollTextView;

import kotlin.jvm.functions.Function0;
import io.legado.app.ui.autoTask.AutoTaskDebugActivity;

/**
 * Runs one of several deferred actions, chosen by {@code type}, on {@code target} with {@code arg}.
 * Only the app's own types are here; the library types R8 merged into this class (CameraX, media3,
 * Chromium proxy, code editor) and the app types whose classes are not built yet wait in
 * pending/app/async/DispatchRunnable2.java.
 */
public final class DispatchRunnable2 implements Runnable {
    public final Object arg;
    public final Object target;
    public final int type;

    /**
     * Each type value expects a fixed pair of target and arg classes, and run() casts them without
     * checking. A mismatch throws ClassCastException only when run() executes. A type not handled
     * here throws IllegalStateException.
     */
    public DispatchRunnable2(Object target, int type, Object arg) {
        this.type = type;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 15:
                ScrollTextView scrollTextView = (ScrollTextView) this.target;
                Function0 actionCallback = (Function0) this.arg;
                // Runs the callback only if the view still holds it as its pending action. A
                // callback that has been replaced is skipped.
                if (scrollTextView.pendingAction == actionCallback) {
                    actionCallback.invoke();
                    return;
                }
                return;
            case 21:
                View targetView = (View) this.target;
                HorizontalScrollView scrollView = (HorizontalScrollView) this.arg;
                int sortDefault = RssSortActivity.DEFAULT_VALUE;
                int left = targetView.getLeft();
                int right = targetView.getRight();
                int width = scrollView.getWidth();
                // Keeps the view 12dp clear of the viewport edges. With a margin of 36px, width
                // 300, scrollX 100 and the view at 500 to 600, the right side 636 exceeds 400, so
                // it scrolls to 336. A view that is already visible causes no scroll.
                int margin = (int) BatchDelayReporter.dp(12.0f);
                int scrollX = left - margin;
                if (scrollX < scrollView.getScrollX()) {
                    scrollView.smoothScrollTo(scrollX, 0);
                    return;
                } else {
                    if (right + margin > scrollView.getScrollX() + width) {
                        scrollView.smoothScrollTo((right - width) + margin, 0);
                        return;
                    }
                    return;
                }
            case 2:
                AutoTaskDebugActivity debugActivity = (AutoTaskDebugActivity) this.target;
                String msg = (String) this.arg;
                int debugDefault = AutoTaskDebugActivity.DEFAULT_STATE;
                debugActivity.appendLog(msg);
                return;
            default:
                throw new IllegalStateException("DispatchRunnable2 type " + this.type);
        }
    }
}
