/*
 * Derives two auto-flash capture flags from camera quirks, either from a supplied QuirkSet or from
 * the device-wide DeviceQuirkStore, or takes them directly from the caller. The first constructor
 * reads everything once, so later changes to the quirk sets are not seen. The mode field also
 * decides whether toString prints the flags.
 */
package app.camera;

import androidx.camera.camera2.internal.compat.quirk.CaptureIntentPreviewQuirk;
import androidx.camera.camera2.internal.compat.quirk.CrashWhenTakingPhotoWithAutoFlashAEModeQuirk;
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureFailWithAutoFlashQuirk;
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureFailedForVideoSnapshotQuirk;

import devicequirk.DeviceQuirkStore;

import quirkset.QuirkSet;

// Two flags read from camera quirks; `mode` selects which quirks are consulted.
public final class QuirkFlags {
    public final int mode;
    public final boolean failsWithAutoFlash;
    public final boolean crashesWithAutoFlashAe;

    public QuirkFlags(QuirkSet quirks, int mode) {
        this.mode = mode;
        // Mode 1 reads only the supplied QuirkSet; any other mode value takes the else branch.
        if (mode == 1) {
            Iterable list = quirks.getAll(
                    androidx.camera.camera2.internal.compat.quirk.CaptureIntentPreviewQuirk.class);
            boolean any = false;
            // Stops at the first CaptureIntentPreviewQuirk whose a() returns true; with no such
            // quirks the flag stays false.
            for (Object o : list) {
                androidx.camera.camera2.internal.compat.quirk.CaptureIntentPreviewQuirk q =
                        (androidx.camera.camera2.internal.compat.quirk.CaptureIntentPreviewQuirk) o;
                if (q.a()) {
                    any = true;
                    break;
                }
            }
            this.failsWithAutoFlash = any;
            // In mode 1 this flag depends only on the presence of
            // ImageCaptureFailedForVideoSnapshotQuirk, not on any auto-flash quirk.
            this.crashesWithAutoFlashAe = quirks.contains(
                    androidx.camera.camera2.internal.compat.quirk.ImageCaptureFailedForVideoSnapshotQuirk.class);
        } else {
            this.failsWithAutoFlash = quirks.contains(
                    androidx.camera.camera2.internal.compat.quirk.ImageCaptureFailWithAutoFlashQuirk.class);
            // Unlike the first flag, this one comes from the global device store, so it is true
            // whenever that store holds the crash quirk, whatever QuirkSet was passed in.
            Object q = DeviceQuirkStore.quirks
                    .get(androidx.camera.camera2.internal.compat.quirk.CrashWhenTakingPhotoWithAutoFlashAEModeQuirk.class);
            this.crashesWithAutoFlashAe = q != null;
        }
    }

    /**
     * Fixes mode at 2, which is the value toString checks before printing the flag values.
     */
    public QuirkFlags(boolean failsWithAutoFlash, boolean crashesWithAutoFlashAe) {
        this.mode = 2;
        this.failsWithAutoFlash = failsWithAutoFlash;
        this.crashesWithAutoFlashAe = crashesWithAutoFlashAe;
    }

    @Override
    public String toString() {
        if (mode == 2) {
            // For flags (true, false) this yields "implicit=[true, false]".
            return "implicit=[" + failsWithAutoFlash + ", " + crashesWithAutoFlashAe + "]";
        }
        return super.toString();
    }
}
