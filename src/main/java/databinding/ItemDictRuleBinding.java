package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;

/** View binding of item_dict_rule.xml (a dictionary rule row: enabled box labelled with the name, edit and delete buttons). */
public final class ItemDictRuleBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final CheckBox cbEnabled;
    public final ImageView ivEdit;
    public final ImageView ivDelete;

    public ItemDictRuleBinding(LinearLayout rootView, CheckBox cbEnabled, ImageView ivEdit, ImageView ivDelete) {
        this.rootView = rootView;
        this.cbEnabled = cbEnabled;
        this.ivEdit = ivEdit;
        this.ivDelete = ivDelete;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemDictRuleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemDictRuleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_dict_rule, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemDictRuleBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.cb_enabled;
            CheckBox cbEnabled = ViewBindings.findChildViewById(rootView, id);
            if (cbEnabled == null) {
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
            return new ItemDictRuleBinding((LinearLayout) rootView, cbEnabled, ivEdit, ivDelete);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
