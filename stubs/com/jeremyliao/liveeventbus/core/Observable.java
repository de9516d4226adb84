// Stand-in for com.jeremyliao:live-event-bus-x (JitPack only): one event channel.
package com.jeremyliao.liveeventbus.core;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

public interface Observable<T> {
    /** Delivers the value to the current observers on the main thread (from any thread). */
    void post(T value);

    /** Observes values posted after this call while the owner is at least STARTED. */
    void observe(LifecycleOwner owner, Observer<? super T> observer);

    /** Observes values posted after this call until removeObserver. */
    void observeForever(Observer<? super T> observer);

    void removeObserver(Observer<? super T> observer);
}
