package app.reader2;

import io.legado.app.ui.book.read.ReadBookActivity;

/**
 * A reader runnable chosen by kind: 3 shows the current chapter's content again, 4 stops the
 * automatic page turning. Another kind throws IllegalStateException.
 */
public final class ReadBookRunnable implements Runnable {
    public final ReadBookActivity activity;
    public final int kind;

    public ReadBookRunnable(ReadBookActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                activity.upContent();
                break;
            case 4:
                activity.autoPageStop();
                break;
            default:
                throw new IllegalStateException("ReadBookRunnable kind " + kind);
        }
    }
}
