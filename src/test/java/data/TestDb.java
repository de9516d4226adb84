package data;

import java.lang.reflect.Field;

/** Closes the app's database and forgets it, so the next test builds it on its own Application. */
public final class TestDb {
    private TestDb() {
    }

    public static void close() throws Exception {
        AppDb.get().close();
        Field instance = AppDb.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
