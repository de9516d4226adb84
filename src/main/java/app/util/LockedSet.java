package app.util;

import java.util.HashSet;

/**
 * A set shared between threads. The HashSet has no locking of its own: callers hold this
 * object's monitor while they read or change {@link #set}.
 */
public final class LockedSet {
    public final HashSet<Object> set = new HashSet<>();
}
