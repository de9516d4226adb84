package databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of activity_qrcode_capture (the QR code scan screen): the scanner goes into fl_content
 * below the title bar. BindingFactory kind 3 checks both views and keeps only the root.
 */
public final class QrCodeCaptureBinding implements ViewBinding {
    public final LinearLayout root;

    public QrCodeCaptureBinding(LinearLayout root) {
        this.root = root;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
