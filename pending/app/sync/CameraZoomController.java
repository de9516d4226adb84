/*
 * Implements digital zoom as a sensor crop. b turns a ratio into a centered crop Rect and keeps
 * the b_2 passed in, d adds that Rect to capture requests, and a settles the b_2 through a(null)
 * once a capture result carries the same crop. The zoom methods cast characteristics to y.j_2,
 * cropRegion and lastRect to Rect, and pendingCompleter to b_2, so they need an instance whose
 * fields hold those types or null. g drops the crop and hands any waiting b_2 an
 * OperationCanceledException when the camera is not active.
 */
package app.sync;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

import androidx.camera.core.CameraControl;

/**
 * The fields change type by role. The zoom methods cast them to camera characteristics, rectangles
 * and a completer. The highlight-rule methods R8 merged into this class are in
 * src/main/java/app/sync/CameraZoomController.java.
 */
public final class CameraZoomController implements x.i1_2 {
    public Object characteristics;
    public Object cropRegion;
    public Object lastRect;
    public Object pendingCompleter;

    public CameraZoomController(byte[] address, byte[] file, byte[] trailer, byte[] right, int port) {
        this.characteristics = address;
        this.lastRect = file;
        System.arraycopy(file, 0, new byte[port], 0, port);
        this.cropRegion = trailer;
        this.pendingCompleter = right;
    }

    public CameraZoomController() {
        this.characteristics = new gy.t_2();
        this.cropRegion = new gy.t_2();
        this.pendingCompleter = new gy.t_2();
        this.lastRect = new gy.t_2();
    }

    @Override
    public void a(TotalCaptureResult totalCaptureResult) {
        // Acts only while a request waits. A result whose crop equals lastRect settles it, and
        // clearing both fields stops later results with that crop from settling it again.
        if (((androidx.concurrent.futures.b_2) this.pendingCompleter) != null) {
            CaptureRequest request = totalCaptureResult.getRequest();
            Rect rect = request == null ? null : (Rect) request.get(CaptureRequest.SCALER_CROP_REGION);
            Rect rect2 = (Rect) this.lastRect;
            if (rect2 != null && rect2.equals(rect)) {
                ((androidx.concurrent.futures.b_2) this.pendingCompleter).a(null);
                this.pendingCompleter = null;
                this.lastRect = null;
            }
        }
    }

    @Override
    public void b(float zoomRatio, androidx.concurrent.futures.b_2 completer) {
        Rect rect = (Rect) ((y.j_2) this.characteristics).a(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        rect.getClass();
        // Example: a 4000x3000 active array at ratio 2 gives a 2000x1500 crop offset by 1000 and
        // 750, so Rect(1000, 750, 3000, 2250); the float-to-int casts truncate each edge.
        float width = rect.width() / zoomRatio;
        float height = rect.height() / zoomRatio;
        float width2 = (rect.width() - width) / 2.0f;
        float height2 = (rect.height() - height) / 2.0f;
        this.cropRegion = new Rect((int) width2, (int) height2, (int) (width2 + width), (int) (height2 + height));
        androidx.concurrent.futures.b_2 previousCompleter = (androidx.concurrent.futures.b_2) this.pendingCompleter;
        // A newer ratio replaces the old one, so the earlier b_2 gets OperationCanceledException
        // instead of waiting for a crop that will not appear.
        if (previousCompleter != null) {
            previousCompleter.b(new CameraControl.OperationCanceledException("There is a new zoomRatio being set"));
        }
        this.lastRect = (Rect) this.cropRegion;
        this.pendingCompleter = completer;
    }

    @Override
    public float c() {
        Float maxZoom = (Float) ((y.j_2) this.characteristics).a(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        // A missing maximum, or one below 1, falls back to 1.0, the same value e reports as the
        // minimum.
        if (maxZoom == null) {
            return 1.0f;
        }
        if (maxZoom.floatValue() < 1.0f) {
            return 1.0f;
        }
        return maxZoom.floatValue();
    }

    @Override
    public void d(d0.e_2 configBuilder) {
        Rect rect = (Rect) this.cropRegion;
        if (rect != null) {
            configBuilder.e(CaptureRequest.SCALER_CROP_REGION, rect);
        }
    }

    @Override
    public float e() {
        return 1.0f;
    }

    @Override
    public Rect f() {
        Rect rect = (Rect) this.cropRegion;
        if (rect != null) {
            return rect;
        }
        // With no zoom set, the full active array counts as the current crop; getClass throws
        // NullPointerException if the characteristics lack it.
        Rect rect2 = (Rect) ((y.j_2) this.characteristics).a(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        rect2.getClass();
        return rect2;
    }

    @Override
    public void g() {
        this.lastRect = null;
        this.cropRegion = null;
        androidx.concurrent.futures.b_2 completer = (androidx.concurrent.futures.b_2) this.pendingCompleter;
        if (completer != null) {
            completer.b(new CameraControl.OperationCanceledException("Camera is not active."));
            this.pendingCompleter = null;
        }
    }

}
