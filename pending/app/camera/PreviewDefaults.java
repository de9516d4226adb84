/*
 * Holds shared preview constants, a 320x240 size and default options built with false, plus a
 * per-instance lookup of a video-recording stream quirk.
 */
package app.camera;

import android.util.Size;

import androidx.camera.camera2.internal.compat.quirk.RepeatingStreamConstraintForVideoRecordingQuirk;

import quirks.QuirkRegistry;
import settings.ConfigOptions;

public final class PreviewDefaults {
    public static final Size PREVIEW_SIZE = new Size(320, 240);
    public static final ConfigOptions DEFAULT_OPTIONS = new ConfigOptions(false);
    /**
     * Looked up once per instance; null when the registry holds no such quirk.
     */
    public final RepeatingStreamConstraintForVideoRecordingQuirk repeatingQuirk = (RepeatingStreamConstraintForVideoRecordingQuirk) QuirkRegistry.instance.findQuirk(RepeatingStreamConstraintForVideoRecordingQuirk.class);

}
