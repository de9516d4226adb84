/*
 * Decides camera flash workarounds from device quirk lookups and applies them to capture requests.
 * A constructor picks one quirk by kind and stores whether it is present in the shared enabled
 * flag. The request checks and the frame reader then branch on that flag. The static helper builds
 * a copy of a session configuration with the flash forced off, and needs no instance.
 */
package app.camera;

import android.hardware.camera2.CaptureRequest;

import androidx.camera.camera2.internal.compat.quirk.StillCaptureFlashStopRepeatingQuirk;
import androidx.camera.camera2.internal.compat.quirk.TorchIsClosedAfterImageCapturingQuirk;
import androidx.camera.core.internal.compat.quirk.SurfaceOrderQuirk;

import quirks.QuirkRegistry;
import surface.SurfaceQuirkRegistry;

import util.CollectionUtils;
import util.RequestOptionsBuilder;

import request.CaptureOptions;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

import frames.FrameData;
import frames.LongFrame;
import frames.ShortFrame;

import config.MutableConfig;
import config.CaptureConfig;
import config.SessionConfig;
import config.DeferrableSurface;

import reader.FrameReader;

public final class FlashQuirkPolicy implements FrameReader {
    /**
     * Set from a quirk lookup or passed in directly; it gates both request checks and picks the
     * frame size in readFrame.
     */
    public boolean enabled;

    public FlashQuirkPolicy(int kind) {
        // Kind 2 checks the torch-closed quirk, kind 6 the surface order quirk in its own
        // registry, and any other kind the still-capture flash quirk; enabled is true only when
        // the lookup returns non-null.
        switch (kind) {
            case 2:
                this.enabled = QuirkRegistry.instance.findQuirk(TorchIsClosedAfterImageCapturingQuirk.class) != null;
                break;
            case 6:
                if(SurfaceQuirkRegistry.instance.findQuirk(SurfaceOrderQuirk.class) != null) {
                    enabled = true;
                } else {
                    enabled = false;
                }
                break;
            default:
                StillCaptureFlashStopRepeatingQuirk quirk = (StillCaptureFlashStopRepeatingQuirk) QuirkRegistry.instance.findQuirk(StillCaptureFlashStopRepeatingQuirk.class);
                this.enabled = quirk != null;
        }

    }

    public static SessionConfig withFlashOff(SessionConfig config) {
        RequestOptionsBuilder builder = new RequestOptionsBuilder(2);
        // The copy keeps the source template type, surfaces and options, then adds one flash
        // override on top.
        builder.templateType = config.templateType;

        // Copies each surface of the source configuration into the builder's surface set, so
        // duplicate surfaces collapse into one.
        for (Iterator it = Collections.unmodifiableList(config.surfaces).iterator(); it.hasNext(); ) {
            DeferrableSurface surface = (DeferrableSurface) it.next();
            ((HashSet) builder.surfaces).add(surface);
        }

        builder.addOptions(config.options);
        MutableConfig mutableConfig = MutableConfig.create();

        // Adds a FLASH_MODE override of 0 (FLASH_MODE_OFF) as extra options, merged after the
        // session's own options.
        CaptureRequest.Key<Integer> key = CaptureRequest.FLASH_MODE;
        Integer v = Integer.valueOf(0);
        mutableConfig.insert(CaptureOptions.forKey(key), v);
        builder.addOptions(new CaptureOptions(CaptureConfig.toCaptureConfig(mutableConfig), 24));
        return builder.build();
    }

    @Override
    public FrameData readFrame(ByteArrayInputStream stream) throws IOException {
        boolean enabled = this.enabled;
        // An enabled policy reads a 32-byte ShortFrame, otherwise a 56-byte LongFrame, both built
        // from offset 0 of a fresh buffer.
        int size = enabled ? 32 : 56;
        byte[] bytes = new byte[size];
        CollectionUtils.readFully(stream, bytes, 0, size);
        return (FrameData) (enabled ? new ShortFrame(bytes, 0) : new LongFrame(bytes, 0));
    }

    /**
     * Returns true only when enabled, check is set, and some request has FLASH_MODE 2 (torch);
     * requests without a flash mode are skipped. For example, modes [null, 0, 2] give true, while
     * [null, 0] give false.
     */
    public boolean hasFlashOnRequest(ArrayList requests, boolean check) {
        if(this.enabled && check) {
            label54: {
                Iterator iterator = requests.iterator();
                Integer flashMode;
                do {
                    if(!iterator.hasNext()) {
                        break label54;
                    }
                } while((flashMode = (Integer)((CaptureRequest)iterator.next()).get(CaptureRequest.FLASH_MODE)) == null || flashMode.intValue() != 2);

                return true;
            }
        }

        return false;
    }

    public void setEnabled(boolean enabled) {
        if(this.enabled != enabled) {
            this.enabled = enabled;
        }
    }

    /**
     * Same gate as hasFlashOnRequest, but matches an AE mode of 2 or 3, the auto-flash and
     * always-flash modes, stopping at the first match.
     */
    public boolean hasAutoFlashRequest(ArrayList requests, boolean check) {
        if(this.enabled && check) {
            label29: {
                Iterator iterator = requests.iterator();

                int aeMode;
                do {
                    if(!iterator.hasNext()) {
                        break label29;
                    }
                } while((aeMode = ((CaptureRequest)iterator.next()).get(CaptureRequest.CONTROL_AE_MODE).intValue()) != 2 && aeMode != 3);

                return true;
            }
        }

        return false;
    }

    public FlashQuirkPolicy(boolean enabled, boolean unused) {
        this.enabled = enabled;
    }

    public FlashQuirkPolicy() {
    }
}
