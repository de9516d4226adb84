package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shp.novelassistant.R;

/** View binding of read_spot.xml (the nine tap spots of the page, and close). */
public final class ReadSpotBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView ivClose;
    public final LinearLayout root;
    public final TextView tvBottomCenter;
    public final TextView tvBottomLeft;
    public final TextView tvBottomRight;
    public final TextView tvMiddleCenter;
    public final TextView tvMiddleLeft;
    public final TextView tvMiddleRight;
    public final TextView tvTopCenter;
    public final TextView tvTopLeft;
    public final TextView tvTopRight;

    public ReadSpotBinding(LinearLayout rootView,
            ImageView ivClose,
            LinearLayout root,
            TextView tvBottomCenter,
            TextView tvBottomLeft,
            TextView tvBottomRight,
            TextView tvMiddleCenter,
            TextView tvMiddleLeft,
            TextView tvMiddleRight,
            TextView tvTopCenter,
            TextView tvTopLeft,
            TextView tvTopRight) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.root = root;
        this.tvBottomCenter = tvBottomCenter;
        this.tvBottomLeft = tvBottomLeft;
        this.tvBottomRight = tvBottomRight;
        this.tvMiddleCenter = tvMiddleCenter;
        this.tvMiddleLeft = tvMiddleLeft;
        this.tvMiddleRight = tvMiddleRight;
        this.tvTopCenter = tvTopCenter;
        this.tvTopLeft = tvTopLeft;
        this.tvTopRight = tvTopRight;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ReadSpotBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ReadSpotBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.read_spot, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ReadSpotBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }
            id = R.id.tv_bottom_center;
            TextView tvBottomCenter = ViewBindings.findChildViewById(rootView, id);
            if (tvBottomCenter == null) {
                break missingId;
            }
            id = R.id.tv_bottom_left;
            TextView tvBottomLeft = ViewBindings.findChildViewById(rootView, id);
            if (tvBottomLeft == null) {
                break missingId;
            }
            id = R.id.tv_bottom_right;
            TextView tvBottomRight = ViewBindings.findChildViewById(rootView, id);
            if (tvBottomRight == null) {
                break missingId;
            }
            id = R.id.tv_middle_center;
            TextView tvMiddleCenter = ViewBindings.findChildViewById(rootView, id);
            if (tvMiddleCenter == null) {
                break missingId;
            }
            id = R.id.tv_middle_left;
            TextView tvMiddleLeft = ViewBindings.findChildViewById(rootView, id);
            if (tvMiddleLeft == null) {
                break missingId;
            }
            id = R.id.tv_middle_right;
            TextView tvMiddleRight = ViewBindings.findChildViewById(rootView, id);
            if (tvMiddleRight == null) {
                break missingId;
            }
            id = R.id.tv_top_center;
            TextView tvTopCenter = ViewBindings.findChildViewById(rootView, id);
            if (tvTopCenter == null) {
                break missingId;
            }
            id = R.id.tv_top_left;
            TextView tvTopLeft = ViewBindings.findChildViewById(rootView, id);
            if (tvTopLeft == null) {
                break missingId;
            }
            id = R.id.tv_top_right;
            TextView tvTopRight = ViewBindings.findChildViewById(rootView, id);
            if (tvTopRight == null) {
                break missingId;
            }
            return new ReadSpotBinding((LinearLayout) rootView, ivClose, (LinearLayout) rootView, tvBottomCenter, tvBottomLeft, tvBottomRight, tvMiddleCenter, tvMiddleLeft, tvMiddleRight, tvTopCenter, tvTopLeft, tvTopRight);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
