/*
 * Redraws a field element's view only if enough time has passed: kind 0 waits 3500 ms after
 * lastScrollTime, any other kind 3000 ms after lastSelectTime.
 */
package app.async;

/**
 * Redraws the view once enough time has passed since the timestamp tracked for this task's kind.
 */
public final class InvalidateTask implements Runnable {
    public final int tmp;

    public final FieldElement toolbar;
    public InvalidateTask(FieldElement androidBToolbar, int value) {
        tmp = value;
        this.toolbar = androidBToolbar;
    }

    @Override
    public void run() {
        switch (tmp) {
            // A task that runs too early does nothing and does not reschedule itself.
            default:
                if (System.currentTimeMillis() - toolbar.lastSelectTime >= (long)3000) {
                    toolbar.view.invalidate();
                    return;
                }
                break;
            case 0:
                if (System.currentTimeMillis() - toolbar.lastScrollTime >= (long)3500) {
                    toolbar.view.invalidate();
                    return;
                }
                break;
        }
    }
}
