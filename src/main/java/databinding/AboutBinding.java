package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;
import io.legado.app.ui.widget.TitleBar;

/** View binding of activity_about.xml (the about screen): the summary text is the only view kept; the others must be present. */
public final class AboutBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvAppSummary;

    public AboutBinding(LinearLayout rootView, TextView tvAppSummary) {
        this.rootView = rootView;
        this.tvAppSummary = tvAppSummary;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static AboutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AboutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AboutBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.fl_fragment;
            FrameLayout flFragment = ViewBindings.findChildViewById(rootView, id);
            if (flFragment == null) {
                break missingId;
            }
            id = R.id.ll_about;
            LinearLayout llAbout = ViewBindings.findChildViewById(rootView, id);
            if (llAbout == null) {
                break missingId;
            }
            id = R.id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }
            id = R.id.tv_app_summary;
            TextView tvAppSummary = ViewBindings.findChildViewById(rootView, id);
            if (tvAppSummary == null) {
                break missingId;
            }
            id = R.id.tv_brand_tagline;
            TextView tvBrandTagline = ViewBindings.findChildViewById(rootView, id);
            if (tvBrandTagline == null) {
                break missingId;
            }
            return new AboutBinding((LinearLayout) rootView, tvAppSummary);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
