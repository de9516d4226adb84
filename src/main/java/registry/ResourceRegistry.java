package registry;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

/**
 * Resources kept by key under one lock (mutex): each entry's closeable, the other names an entry
 * is found by (aliases), cached look-ups, requests still waiting and the jobs working on them.
 * Closing (SourceTaskCoroutine.kt's closeRegistry) closes every entry, clears the maps, cancels
 * the jobs and runs onClosed once.
 */
public final class ResourceRegistry {
    /** One resource held by the registry; closeable is null when it holds nothing to close. */
    public static final class Entry {
        public final AutoCloseable closeable;

        public Entry(AutoCloseable closeable) {
            this.closeable = closeable;
        }
    }

    public final Mutex mutex = MutexKt.Mutex(false);
    public final Map<String, Entry> entries = new LinkedHashMap<>();
    public final Map<String, String> aliases = new LinkedHashMap<>();
    public final Map<String, Object> lookups = new LinkedHashMap<>();
    public final Map<String, Object> pending = new LinkedHashMap<>();
    public final Map<String, Job> jobs = new LinkedHashMap<>();
    public final AtomicBoolean closed = new AtomicBoolean(false);
    public final Function0<Unit> onClosed;

    public ResourceRegistry(Function0<Unit> onClosed) {
        this.onClosed = onClosed;
    }
}
