// Stand-in for com.jeremyliao:live-event-bus-x (served from JitPack only, not here): the app-wide
// event bus by string key, with the members the app calls. Own code on top of LiveData.
package com.jeremyliao.liveeventbus;

import java.util.HashMap;
import java.util.Map;

import com.jeremyliao.liveeventbus.core.LiveEvent;
import com.jeremyliao.liveeventbus.core.Observable;

public final class LiveEventBus {
    private static final Map<String, LiveEvent<Object>> EVENTS = new HashMap<>();

    private LiveEventBus() {
    }

    /** The channel for the key; the same channel for every call with that key. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> Observable<T> get(String key) {
        LiveEvent<Object> event = EVENTS.get(key);
        if (event == null) {
            event = new LiveEvent<>(key);
            EVENTS.put(key, event);
        }
        return (Observable<T>) (Observable<?>) event;
    }

    /** Same as get(key); the type only fixes T for Java callers. */
    public static <T> Observable<T> get(String key, Class<T> type) {
        return get(key);
    }
}
