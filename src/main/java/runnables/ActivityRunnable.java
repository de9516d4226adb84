package runnables;

import io.legado.app.ui.book.info.BookInfoActivity;

/**
 * Work a screen posts to run later on the UI thread, by kind. Kind 29: the book info screen's HTML
 * intro finished loading, so its container is laid out again to the page's height.
 */
public final class ActivityRunnable implements Runnable {
    public final Object activity;
    public final int kind;

    public ActivityRunnable(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 29:
                ((BookInfoActivity) activity).getBinding().introContainer.requestLayout();
                return;
            default:
                throw new IllegalStateException("ActivityRunnable kind " + kind);
        }
    }
}
