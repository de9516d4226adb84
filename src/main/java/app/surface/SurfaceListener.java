/*
 * A one-method callback that receives an Android Surface through onSurfaceReady.
 */
package app.surface;

import android.view.Surface;

public interface SurfaceListener {
    void onSurfaceReady(Surface surface);
}
