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

/** View binding of dialog_click_action_config.xml (title, the zone panel's place, close). */
public final class DialogClickActionConfigBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvTitle;
    public final FrameLayout flPanel;
    public final TextView tvClose;

    public DialogClickActionConfigBinding(LinearLayout rootView, TextView tvTitle, FrameLayout flPanel, TextView tvClose) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.flPanel = flPanel;
        this.tvClose = tvClose;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogClickActionConfigBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogClickActionConfigBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_click_action_config, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogClickActionConfigBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.fl_panel;
            FrameLayout flPanel = ViewBindings.findChildViewById(rootView, id);
            if (flPanel == null) {
                break missingId;
            }
            id = R.id.tv_close;
            TextView tvClose = ViewBindings.findChildViewById(rootView, id);
            if (tvClose == null) {
                break missingId;
            }
            return new DialogClickActionConfigBinding((LinearLayout) rootView, tvTitle, flPanel, tvClose);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
