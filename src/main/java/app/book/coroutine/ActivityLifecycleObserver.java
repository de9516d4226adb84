/*
 * Forwards a lifecycle owner's pause and resume events to a PausableOwner and unregisters itself
 * on destroy, so the lifecycle holds no reference to it afterwards. It must be added to that
 * lifecycle by other code to receive any events.
 */
package app.book.coroutine;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.pausable.PausableOwner;

/**
 * 生命周期观察者：随生命周期暂停/恢复，销毁时移除自身
 */
public final class ActivityLifecycleObserver implements DefaultLifecycleObserver {

    public final PausableOwner owner;

    public ActivityLifecycleObserver(PausableOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onDestroy(LifecycleOwner lifecycleOwner) {
        lifecycleOwner.getLifecycle().removeObserver(this);
    }

    @Override
    public final void onPause(LifecycleOwner lifecycleOwner) {
        owner.pause();
    }

    @Override
    public final void onResume(LifecycleOwner lifecycleOwner) {
        owner.resume();
    }
}
