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

/** View binding of item_rule_sub.xml (a rule subscription row: name, URL, edit and delete buttons). */
public final class ItemRuleSubBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvName;
    public final TextView tvUrl;
    public final ImageView ivEdit;
    public final ImageView ivDelete;

    public ItemRuleSubBinding(LinearLayout rootView, TextView tvName, TextView tvUrl, ImageView ivEdit, ImageView ivDelete) {
        this.rootView = rootView;
        this.tvName = tvName;
        this.tvUrl = tvUrl;
        this.ivEdit = ivEdit;
        this.ivDelete = ivDelete;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemRuleSubBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemRuleSubBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_rule_sub, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemRuleSubBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }
            id = R.id.tv_url;
            TextView tvUrl = ViewBindings.findChildViewById(rootView, id);
            if (tvUrl == null) {
                break missingId;
            }
            id = R.id.iv_edit;
            ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
            if (ivEdit == null) {
                break missingId;
            }
            id = R.id.iv_delete;
            ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }
            return new ItemRuleSubBinding((LinearLayout) rootView, tvName, tvUrl, ivEdit, ivDelete);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
