package app.async;

/**
 * Count of a loader's network loads in flight and the callback told when it goes busy/idle
 * (true/false). The field names are the ones the loaders' completion handlers use.
 */
public final class DataTable {
    /** Network loads in flight; guarded by this object's monitor. */
    public int orientationSetting;
    /** The busy/idle callback (a Function1 of Boolean). */
    public Object doNothing;

    public DataTable(Object busyCallback) {
        this.doNothing = busyCallback;
    }
}
