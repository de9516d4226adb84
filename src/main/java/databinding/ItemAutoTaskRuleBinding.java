package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;

/** View binding of item_auto_task_rule.xml. */
public final class ItemAutoTaskRuleBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final CheckBox cbName;
    public final TextView tvStatus;
    public final ImageView btnAction;

    public ItemAutoTaskRuleBinding(LinearLayout rootView, CheckBox cbName, TextView tvStatus, ImageView btnAction) {
        this.rootView = rootView;
        this.cbName = cbName;
        this.tvStatus = tvStatus;
        this.btnAction = btnAction;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemAutoTaskRuleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemAutoTaskRuleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_auto_task_rule, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemAutoTaskRuleBinding bind(View rootView) {
        int id = R.id.cb_name;
        CheckBox cbName = ViewBindings.findChildViewById(rootView, id);
        if (cbName != null) {
            id = R.id.tv_status;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus != null) {
                id = R.id.btn_action;
                ImageView btnAction = ViewBindings.findChildViewById(rootView, id);
                if (btnAction != null) {
                    return new ItemAutoTaskRuleBinding((LinearLayout) rootView, cbName, tvStatus, btnAction);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
