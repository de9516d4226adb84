/*
 * Pairs a thread with an AtomicReference that starts at null and a mutable job function, all
 * public for callers to read and set.
 */
package app.source;

import kotlin.jvm.functions.Function0;
import java.util.concurrent.atomic.AtomicReference;

public final class ThreadHolder {

    public final java.lang.Thread thread;
    public final AtomicReference reference;
    public Function0 job;

    public ThreadHolder(java.lang.Thread thread) {
        this.thread = thread;
        this.reference = new AtomicReference(null);
    }
}
