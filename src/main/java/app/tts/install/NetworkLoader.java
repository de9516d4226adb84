package app.tts.install;

import app.async.DataTable;
import kotlin.jvm.functions.Function1;

/**
 * Counts a loader's network loads in flight and tells the busy callback when the loader turns
 * busy (true) or idle (false). A load starts with startLoad; its completion handler (the hubs'
 * release branch) decrements preference and reports idle at zero.
 */
public final class NetworkLoader {
    public final DataTable preference;

    public NetworkLoader(Function1<? super Boolean, ?> busyCallback) {
        this.preference = new DataTable(busyCallback);
    }

    /** Registers one more load in flight; the first one reports busy. */
    @SuppressWarnings("unchecked")
    public void startLoad() {
        DataTable table = preference;
        synchronized (table) {
            table.orientationSetting++;
            if (table.orientationSetting == 1) {
                ((Function1<Boolean, ?>) table.doNothing).invoke(Boolean.TRUE);
            }
        }
    }
}
