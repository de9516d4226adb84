package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;

/** View binding of dialog_click_action_config.xml (title, the zone/action list, close). */
public final class DialogClickActionConfigBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvTitle;
    public final RecyclerView recyclerView;
    public final TextView tvClose;

    public DialogClickActionConfigBinding(LinearLayout rootView, TextView tvTitle, RecyclerView recyclerView, TextView tvClose) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.recyclerView = recyclerView;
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
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.tv_close;
            TextView tvClose = ViewBindings.findChildViewById(rootView, id);
            if (tvClose == null) {
                break missingId;
            }
            return new DialogClickActionConfigBinding((LinearLayout) rootView, tvTitle, recyclerView, tvClose);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
