/*
 * Looks up the device-wide ExtraCroppingQuirk in DeviceQuirkStore once, at construction, and keeps
 * it in a final field.
 */
package app.camera;

import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk;

import devicequirk.DeviceQuirkStore;

public final class ExtraCroppingHolder {
    /**
     * Holds whatever the store returned, so it is null when the store has no entry for
     * ExtraCroppingQuirk.
     */
    public final ExtraCroppingQuirk extraCroppingQuirk;

    public ExtraCroppingHolder(int variant) {
        ExtraCroppingQuirk quirk;
        if (variant == 1) {
            quirk = (ExtraCroppingQuirk) DeviceQuirkStore.quirks.get(ExtraCroppingQuirk.class);
        } else {
            quirk = (ExtraCroppingQuirk) DeviceQuirkStore.quirks.get(ExtraCroppingQuirk.class);
        }
        this.extraCroppingQuirk = quirk;
    }
}
