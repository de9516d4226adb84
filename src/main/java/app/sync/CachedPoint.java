package app.sync;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A search's state: counter counts the searches started (a text change counts one, so the results
 * of the search it stops are told apart), lock is held while a search is stopped or started.
 */
public final class CachedPoint {
    public final AtomicLong counter = new AtomicLong();
    public final Object lock = new Object();
}
