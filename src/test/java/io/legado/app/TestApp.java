package io.legado.app;

import java.lang.reflect.Field;

/**
 * The Application Robolectric builds for each test (it takes "Test" + the manifest's class): it forgets a
 * database that background work of the previous test opened again after that test closed it, and the
 * event bus's channels, so each test's database and events are its own.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        try {
            Field instance = data.AppDb.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
            // and the event channels: the activities of earlier tests, never destroyed, observe the old ones
            Field events = com.jeremyliao.liveeventbus.LiveEventBus.class.getDeclaredField("EVENTS");
            events.setAccessible(true);
            ((java.util.Map<?, ?>) events.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
