package app.book.coroutine;

import app.pausable.PausableOwner;

/**
 * 生命周期观察者：随生命周期暂停/恢复，销毁时移除自身
 */
public final class ActivityLifecycleObserver implements c3.e_2 {

    public final PausableOwner owner;

    public ActivityLifecycleObserver(PausableOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onDestroy(c3.y_2 lifecycleOwner) {
        // The observer removes itself here, so the lifecycle no longer refers to it after destroy.
        lifecycleOwner.J().f(this);
    }

    @Override
    public final void onPause(c3.y_2 lifecycleOwner) {
        // Pause and resume follow the lifecycle one to one.
        owner.pause();
    }

    @Override
    public final void onResume(c3.y_2 lifecycleOwner) {
        owner.resume();
    }
}
