package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;
import io.legado.app.lib.theme.view.ThemeCheckBox;
import io.legado.app.lib.theme.view.ThemeSwitch;

/** View binding of item_highlight_rule.xml. */
public final class HighlightRuleItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ThemeCheckBox cbName;
    public final AppCompatImageView ivEdit;
    public final AppCompatImageView ivMenuMore;
    public final ThemeSwitch swtEnabled;

    public HighlightRuleItemBinding(ConstraintLayout root, ThemeCheckBox cbName, AppCompatImageView ivEdit, AppCompatImageView ivMenuMore, ThemeSwitch swtEnabled) {
        this.root = root;
        this.cbName = cbName;
        this.ivEdit = ivEdit;
        this.ivMenuMore = ivMenuMore;
        this.swtEnabled = swtEnabled;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static HighlightRuleItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_highlight_rule, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HighlightRuleItemBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.cb_name;
            ThemeCheckBox cbName = ViewBindings.findChildViewById(rootView, id);
            if (cbName == null) {
                break missingId;
            }
            id = R.id.iv_edit;
            AppCompatImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
            if (ivEdit == null) {
                break missingId;
            }
            id = R.id.iv_menu_more;
            AppCompatImageView ivMenuMore = ViewBindings.findChildViewById(rootView, id);
            if (ivMenuMore == null) {
                break missingId;
            }
            id = R.id.swt_enabled;
            ThemeSwitch swtEnabled = ViewBindings.findChildViewById(rootView, id);
            if (swtEnabled == null) {
                break missingId;
            }
            return new HighlightRuleItemBinding((ConstraintLayout) rootView, cbName, ivEdit, ivMenuMore, swtEnabled);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
