package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;

public final class DialogTxtTocRuleEditBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final EditText etName;
    public final EditText etRule;
    public final TextView tvCancel;
    public final TextView tvOk;

    private DialogTxtTocRuleEditBinding(LinearLayout rootView, EditText etName, EditText etRule, TextView tvCancel,
                                        TextView tvOk) {
        this.rootView = rootView;
        this.etName = etName;
        this.etRule = etRule;
        this.tvCancel = tvCancel;
        this.tvOk = tvOk;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogTxtTocRuleEditBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_txt_toc_rule_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogTxtTocRuleEditBinding bind(View rootView) {
        int id = R.id.et_name;
        EditText etName = ViewBindings.findChildViewById(rootView, id);
        if (etName != null) {
            id = R.id.et_rule;
            EditText etRule = ViewBindings.findChildViewById(rootView, id);
            if (etRule != null) {
                id = R.id.tv_cancel;
                TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
                if (tvCancel != null) {
                    id = R.id.tv_ok;
                    TextView tvOk = ViewBindings.findChildViewById(rootView, id);
                    if (tvOk != null) {
                        return new DialogTxtTocRuleEditBinding((LinearLayout) rootView, etName, etRule, tvCancel, tvOk);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
