package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shp.novelassistant.R;

import io.legado.app.lib.theme.view.ThemeSwitch;
import io.legado.app.ui.widget.DetailSeekBar;

/** View binding of margin.xml (margins of the header, body and footer regions). */
public final class MarginBinding implements ViewBinding {
    private final NestedScrollView rootView;
    public final AppCompatButton btnRegionBody;
    public final AppCompatButton btnRegionFooter;
    public final AppCompatButton btnRegionHeader;
    public final DetailSeekBar dsbBottom;
    public final DetailSeekBar dsbLeft;
    public final DetailSeekBar dsbRight;
    public final DetailSeekBar dsbTop;
    public final AppCompatImageView ivReset;
    public final NestedScrollView root;
    public final ThemeSwitch swLockLr;
    public final ThemeSwitch swShowLine;

    public MarginBinding(NestedScrollView rootView,
            AppCompatButton btnRegionBody,
            AppCompatButton btnRegionFooter,
            AppCompatButton btnRegionHeader,
            DetailSeekBar dsbBottom,
            DetailSeekBar dsbLeft,
            DetailSeekBar dsbRight,
            DetailSeekBar dsbTop,
            AppCompatImageView ivReset,
            NestedScrollView root,
            ThemeSwitch swLockLr,
            ThemeSwitch swShowLine) {
        this.rootView = rootView;
        this.btnRegionBody = btnRegionBody;
        this.btnRegionFooter = btnRegionFooter;
        this.btnRegionHeader = btnRegionHeader;
        this.dsbBottom = dsbBottom;
        this.dsbLeft = dsbLeft;
        this.dsbRight = dsbRight;
        this.dsbTop = dsbTop;
        this.ivReset = ivReset;
        this.root = root;
        this.swLockLr = swLockLr;
        this.swShowLine = swShowLine;
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    public static MarginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MarginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.margin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MarginBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.btn_region_body;
            AppCompatButton btnRegionBody = ViewBindings.findChildViewById(rootView, id);
            if (btnRegionBody == null) {
                break missingId;
            }
            id = R.id.btn_region_footer;
            AppCompatButton btnRegionFooter = ViewBindings.findChildViewById(rootView, id);
            if (btnRegionFooter == null) {
                break missingId;
            }
            id = R.id.btn_region_header;
            AppCompatButton btnRegionHeader = ViewBindings.findChildViewById(rootView, id);
            if (btnRegionHeader == null) {
                break missingId;
            }
            id = R.id.dsb_bottom;
            DetailSeekBar dsbBottom = ViewBindings.findChildViewById(rootView, id);
            if (dsbBottom == null) {
                break missingId;
            }
            id = R.id.dsb_left;
            DetailSeekBar dsbLeft = ViewBindings.findChildViewById(rootView, id);
            if (dsbLeft == null) {
                break missingId;
            }
            id = R.id.dsb_right;
            DetailSeekBar dsbRight = ViewBindings.findChildViewById(rootView, id);
            if (dsbRight == null) {
                break missingId;
            }
            id = R.id.dsb_top;
            DetailSeekBar dsbTop = ViewBindings.findChildViewById(rootView, id);
            if (dsbTop == null) {
                break missingId;
            }
            id = R.id.iv_reset;
            AppCompatImageView ivReset = ViewBindings.findChildViewById(rootView, id);
            if (ivReset == null) {
                break missingId;
            }
            id = R.id.sw_lock_lr;
            ThemeSwitch swLockLr = ViewBindings.findChildViewById(rootView, id);
            if (swLockLr == null) {
                break missingId;
            }
            id = R.id.sw_show_line;
            ThemeSwitch swShowLine = ViewBindings.findChildViewById(rootView, id);
            if (swShowLine == null) {
                break missingId;
            }
            return new MarginBinding((NestedScrollView) rootView, btnRegionBody, btnRegionFooter, btnRegionHeader, dsbBottom, dsbLeft, dsbRight, dsbTop, ivReset, (NestedScrollView) rootView, swLockLr, swShowLine);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
