// Stand-in for com.jeremyliao:live-event-bus-x (JitPack only): a channel backed by LiveData.
// Observers get only values posted after they subscribed (no sticky replay).
package com.jeremyliao.liveeventbus.core;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

public final class LiveEvent<T> implements Observable<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final String key;
    private final VersionedLiveData<T> liveData = new VersionedLiveData<>();
    private final Map<Observer<? super T>, SkipOldObserver> wrappers = new HashMap<>();

    public LiveEvent(String key) {
        this.key = key;
    }

    @Override
    public void post(T value) {
        runOnMain(() -> liveData.setValue(value));
    }

    @Override
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        runOnMain(() -> {
            if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                return;
            }
            SkipOldObserver wrapper = new SkipOldObserver(observer, liveData.version);
            wrappers.put(observer, wrapper);
            liveData.observe(owner, wrapper);
            // drop the entry with the owner, as LiveData drops the wrapper
            owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY && wrappers.get(observer) == wrapper) {
                    wrappers.remove(observer);
                }
            });
        });
    }

    @Override
    public void observeForever(Observer<? super T> observer) {
        runOnMain(() -> {
            SkipOldObserver wrapper = new SkipOldObserver(observer, liveData.version);
            wrappers.put(observer, wrapper);
            liveData.observeForever(wrapper);
        });
    }

    @Override
    public void removeObserver(Observer<? super T> observer) {
        runOnMain(() -> {
            SkipOldObserver wrapper = wrappers.remove(observer);
            liveData.removeObserver(wrapper != null ? wrapper : observer);
        });
    }

    private static void runOnMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            MAIN.post(action);
        }
    }

    /** Counts every value set, so an observer can tell values older than itself. */
    static final class VersionedLiveData<T> extends MutableLiveData<T> {
        int version;

        @Override
        public void setValue(T value) {
            version++;
            super.setValue(value);
        }
    }

    /** Passes on only values set after the observer subscribed. */
    final class SkipOldObserver implements Observer<T> {
        final Observer<? super T> observer;
        final int startVersion;

        SkipOldObserver(Observer<? super T> observer, int startVersion) {
            this.observer = observer;
            this.startVersion = startVersion;
        }

        @Override
        public void onChanged(T value) {
            // LiveData replays the last value to a new observer: skip it
            if (liveData.version > startVersion) {
                observer.onChanged(value);
            }
        }
    }
}
