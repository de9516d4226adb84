package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shp.novelassistant.R;

import io.legado.app.ui.widget.DetailSeekBar;
import io.legado.app.ui.widget.text.AccentTextView;

/** View binding of distance_width.xml (a line distance and width on two seek bars, with cancel and OK). */
public final class DistanceWidthBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final AccentTextView btnCancel;
    public final AccentTextView btnOk;
    public final DetailSeekBar dsbDistance;
    public final DetailSeekBar dsbWidth;

    public DistanceWidthBinding(LinearLayout rootView,
            AccentTextView btnCancel,
            AccentTextView btnOk,
            DetailSeekBar dsbDistance,
            DetailSeekBar dsbWidth) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
        this.dsbDistance = dsbDistance;
        this.dsbWidth = dsbWidth;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DistanceWidthBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DistanceWidthBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.distance_width, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DistanceWidthBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.btn_cancel;
            AccentTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }
            id = R.id.btn_ok;
            AccentTextView btnOk = ViewBindings.findChildViewById(rootView, id);
            if (btnOk == null) {
                break missingId;
            }
            id = R.id.dsb_distance;
            DetailSeekBar dsbDistance = ViewBindings.findChildViewById(rootView, id);
            if (dsbDistance == null) {
                break missingId;
            }
            id = R.id.dsb_width;
            DetailSeekBar dsbWidth = ViewBindings.findChildViewById(rootView, id);
            if (dsbWidth == null) {
                break missingId;
            }
            return new DistanceWidthBinding((LinearLayout) rootView, btnCancel, btnOk, dsbDistance, dsbWidth);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
