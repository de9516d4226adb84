/*
 * Mutable holder linking an owner to the metadata and processor produced during its load; both
 * fields are volatile so other threads see them once set.
 */
package app.support3;

import app.sync.SequenceProcessor;
import app.util.DiskCache;

public final class InitState {
    public final PointSign owner;
    public volatile DiskCache metadata;
    public volatile SequenceProcessor processor;

    public InitState(PointSign owner) {
        this.owner = owner;
    }
}
