package viewmodel.extras;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;

/**
 * Holds extra values used when creating objects; equality and hashing follow the stored entries.
 */
public abstract class CreationExtras {
    public final LinkedHashMap extras = new LinkedHashMap();

    @Override
    public final boolean equals(Object obj) {
        // Two CreationExtras with equal entry maps are equal whatever their subclass; hashCode
        // uses the same map, so equals and hashCode agree.
        return (obj instanceof CreationExtras) && Intrinsics.areEqual(this.extras, ((CreationExtras) obj).extras);
    }

    @Override
    public final int hashCode() {
        return this.extras.hashCode();
    }

    @Override
    public final String toString() {
        return "CreationExtras(extras=" + this.extras + ')';
    }
}
