/*
 * Collects three offload flags, answers whether offload is usable, closes deferrable surfaces when
 * any flag is set, and turns the flags into an OffloadSupport only when they are consistent.
 */
package app.camera;

import java.util.ArrayList;

import camlog.CameraLog;

import errors.ErrorLog;

import offload.OffloadSupport;

import surface.DeferrableSurface;

public final class OffloadAttributes {
    public boolean formatSupported;
    public boolean secondaryOffloadFirst;
    public boolean secondaryOffloadSecond;

    /**
     * Needs the primary format flag plus at least one secondary flag; for example
     * formatSupported=true with both secondaries false gives false.
     */
    public boolean isOffloadSupported() {
        return (secondaryOffloadSecond || secondaryOffloadFirst) && formatSupported;
    }

    // Closes the given surfaces when any attribute is set.
    public void forceCloseSurfaces(ArrayList surfaces) {
        if (formatSupported || secondaryOffloadFirst || secondaryOffloadSecond) {
            // A null list is skipped without closing anything or logging.
            if (surfaces != null) {
                java.util.Iterator it = surfaces.iterator();
                while (it.hasNext()) {
                    DeferrableSurface s = (DeferrableSurface) it.next();
                    s.close();
                }
                CameraLog.isLoggable(3, "ForceCloseDeferrableSurface");
            }
        }
    }

    public OffloadSupport build() {
        // The only rejected combination is a secondary flag set while the primary is false, e.g.
        // (false, true, false); build then reports it and returns null, so callers must handle
        // null.
        if (!formatSupported) {
            if (secondaryOffloadFirst || secondaryOffloadSecond) {
                ErrorLog.report("Secondary offload attribute fields are true but primary isFormatSupported is false");
                return null;
            }
        }
        // The new OffloadSupport is given this builder itself rather than copies of the three
        // flags.
        return new OffloadSupport(this);
    }
}
