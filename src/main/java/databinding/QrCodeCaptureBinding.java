package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shp.novelassistant.R;

import io.legado.app.ui.widget.TitleBar;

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

    public static QrCodeCaptureBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static QrCodeCaptureBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_qrcode_capture, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static QrCodeCaptureBinding bind(View rootView) {
        int id = R.id.fl_content;
        FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
        if (flContent != null) {
            id = R.id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar != null) {
                return new QrCodeCaptureBinding((LinearLayout) rootView);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
