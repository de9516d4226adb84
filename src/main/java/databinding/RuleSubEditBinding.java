package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shp.novelassistant.R;

/** View binding of rule_sub_edit.xml: a rule subscription's name, url, update interval and its auto-update boxes. */
public final class RuleSubEditBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final EditText etName;
    public final EditText etUrl;
    public final EditText intervalEdit;
    public final CheckBox cbAutoUpdate;
    public final CheckBox checkBox;

    private RuleSubEditBinding(LinearLayout rootView, EditText etName, EditText etUrl, EditText intervalEdit,
                               CheckBox cbAutoUpdate, CheckBox checkBox) {
        this.rootView = rootView;
        this.etName = etName;
        this.etUrl = etUrl;
        this.intervalEdit = intervalEdit;
        this.cbAutoUpdate = cbAutoUpdate;
        this.checkBox = checkBox;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static RuleSubEditBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.rule_sub_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RuleSubEditBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.et_name;
            EditText etName = ViewBindings.findChildViewById(rootView, id);
            if (etName == null) {
                break missingId;
            }
            id = R.id.et_url;
            EditText etUrl = ViewBindings.findChildViewById(rootView, id);
            if (etUrl == null) {
                break missingId;
            }
            id = R.id.interval_edit;
            EditText intervalEdit = ViewBindings.findChildViewById(rootView, id);
            if (intervalEdit == null) {
                break missingId;
            }
            id = R.id.cb_auto_update;
            CheckBox cbAutoUpdate = ViewBindings.findChildViewById(rootView, id);
            if (cbAutoUpdate == null) {
                break missingId;
            }
            id = R.id.check_box;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }
            return new RuleSubEditBinding((LinearLayout) rootView, etName, etUrl, intervalEdit, cbAutoUpdate, checkBox);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
