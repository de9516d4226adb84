package io.legado.app;

import java.lang.reflect.Field;

/**
 * The Application Robolectric builds for each test (it takes "Test" + the manifest's class): it forgets a
 * database that background work of the previous test opened again after that test closed it, so each
 * test's database is its own.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        try {
            Field instance = data.AppDb.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
