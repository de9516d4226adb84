/*
 * Stops the same source key from being initialized again inside its own initialization on one
 * thread: run records the key in a thread-local set and calls action. A nested call for that key
 * returns onReentry's result instead.
 */
package io.legado.app.data.entities;


import kotlin.jvm.functions.Function0;
import java.util.LinkedHashSet;
import java.util.Set;

public final class LoginInfoMapInitialization {

    public static final LoginInfoMapInitialization INSTANCE = new LoginInfoMapInitialization();
    private static final ThreadLocal<Set<String>> initializingSourceKeys = new ThreadLocal<>();

    private LoginInfoMapInitialization() {
    }

    public final <T> T run(String sourceKey, Function0 onReentry, Function0 action) {
        ThreadLocal<Set<String>> threadLocal = initializingSourceKeys;
        Set<String> set = threadLocal.get();
        if (set == null) {
            set = new LinkedHashSet<>();
            threadLocal.set(set);
        }
        // add returns false when this thread is already initializing the key, which is how
        // re-entry is detected; other threads keep separate sets.
        if (!set.add(sourceKey)) {
            return (T) onReentry.invoke();
        }
        try {
            T result = (T) action.invoke();
            // The key is removed on both success and failure, and an empty set is discarded, so
            // later calls on this thread find no leftover key.
            set.remove(sourceKey);
            if (set.isEmpty()) {
                threadLocal.remove();
            }
            return result;
        } catch (Throwable e) {
            set.remove(sourceKey);
            if (set.isEmpty()) {
                threadLocal.remove();
            }
            throw e;
        }
    }
}
