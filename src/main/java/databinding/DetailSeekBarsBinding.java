package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shp.novelassistant.R;

import io.legado.app.ui.widget.DetailSeekBar;

/** View binding of detail_seek_bars.xml (brightness and the four colour channels). */
public final class DetailSeekBarsBinding implements ViewBinding {
    private final NestedScrollView rootView;
    public final DetailSeekBar dsbA;
    public final DetailSeekBar dsbB;
    public final DetailSeekBar dsbBrightness;
    public final DetailSeekBar dsbG;
    public final DetailSeekBar dsbR;

    public DetailSeekBarsBinding(NestedScrollView rootView,
            DetailSeekBar dsbA,
            DetailSeekBar dsbB,
            DetailSeekBar dsbBrightness,
            DetailSeekBar dsbG,
            DetailSeekBar dsbR) {
        this.rootView = rootView;
        this.dsbA = dsbA;
        this.dsbB = dsbB;
        this.dsbBrightness = dsbBrightness;
        this.dsbG = dsbG;
        this.dsbR = dsbR;
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    public static DetailSeekBarsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DetailSeekBarsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.detail_seek_bars, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DetailSeekBarsBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.dsb_a;
            DetailSeekBar dsbA = ViewBindings.findChildViewById(rootView, id);
            if (dsbA == null) {
                break missingId;
            }
            id = R.id.dsb_b;
            DetailSeekBar dsbB = ViewBindings.findChildViewById(rootView, id);
            if (dsbB == null) {
                break missingId;
            }
            id = R.id.dsb_brightness;
            DetailSeekBar dsbBrightness = ViewBindings.findChildViewById(rootView, id);
            if (dsbBrightness == null) {
                break missingId;
            }
            id = R.id.dsb_g;
            DetailSeekBar dsbG = ViewBindings.findChildViewById(rootView, id);
            if (dsbG == null) {
                break missingId;
            }
            id = R.id.dsb_r;
            DetailSeekBar dsbR = ViewBindings.findChildViewById(rootView, id);
            if (dsbR == null) {
                break missingId;
            }
            return new DetailSeekBarsBinding((NestedScrollView) rootView, dsbA, dsbB, dsbBrightness, dsbG, dsbR);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
