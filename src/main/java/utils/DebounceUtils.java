package utils;

import kotlin.jvm.functions.Function0;

/** Builds debounced functions. */
public final class DebounceUtils {
    private DebounceUtils() {
    }

    /** A function that calls fn once no run() came for wait milliseconds. */
    public static DelayedFunction debounce(long wait, Function0<?> fn) {
        return new DelayedFunction(wait, fn);
    }
}
