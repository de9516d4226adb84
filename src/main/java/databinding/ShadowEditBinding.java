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

/** View binding of dialog_highlight_shadow.xml (highlight shadow: radius, dx, dy). */
public final class ShadowEditBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final AccentTextView btnCancel;
    public final AccentTextView btnOk;
    public final DetailSeekBar dsbDx;
    public final DetailSeekBar dsbDy;
    public final DetailSeekBar dsbRadius;

    public ShadowEditBinding(LinearLayout rootView, AccentTextView btnCancel, AccentTextView btnOk,
                             DetailSeekBar dsbDx, DetailSeekBar dsbDy, DetailSeekBar dsbRadius) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
        this.dsbDx = dsbDx;
        this.dsbDy = dsbDy;
        this.dsbRadius = dsbRadius;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ShadowEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ShadowEditBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_highlight_shadow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ShadowEditBinding bind(View rootView) {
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
            id = R.id.dsb_dx;
            DetailSeekBar dsbDx = ViewBindings.findChildViewById(rootView, id);
            if (dsbDx == null) {
                break missingId;
            }
            id = R.id.dsb_dy;
            DetailSeekBar dsbDy = ViewBindings.findChildViewById(rootView, id);
            if (dsbDy == null) {
                break missingId;
            }
            id = R.id.dsb_radius;
            DetailSeekBar dsbRadius = ViewBindings.findChildViewById(rootView, id);
            if (dsbRadius == null) {
                break missingId;
            }
            return new ShadowEditBinding((LinearLayout) rootView, btnCancel, btnOk, dsbDx, dsbDy, dsbRadius);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
