package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;
import io.legado.app.lib.theme.view.ThemeCheckBox;
import io.legado.app.lib.theme.view.ThemeSwitch;

public final class ItemTxtTocRuleBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ThemeCheckBox cbSource;
    public final ThemeSwitch swtEnabled;
    public final AppCompatImageView ivEdit;
    public final AppCompatImageView ivMenuMore;

    private ItemTxtTocRuleBinding(LinearLayout rootView, ThemeCheckBox cbSource, ThemeSwitch swtEnabled,
                                  AppCompatImageView ivEdit, AppCompatImageView ivMenuMore) {
        this.rootView = rootView;
        this.cbSource = cbSource;
        this.swtEnabled = swtEnabled;
        this.ivEdit = ivEdit;
        this.ivMenuMore = ivMenuMore;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemTxtTocRuleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_txt_toc_rule, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemTxtTocRuleBinding bind(View rootView) {
        int id = R.id.cb_source;
        ThemeCheckBox cbSource = ViewBindings.findChildViewById(rootView, id);
        if (cbSource != null) {
            id = R.id.swt_enabled;
            ThemeSwitch swtEnabled = ViewBindings.findChildViewById(rootView, id);
            if (swtEnabled != null) {
                id = R.id.iv_edit;
                AppCompatImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
                if (ivEdit != null) {
                    id = R.id.iv_menu_more;
                    AppCompatImageView ivMenuMore = ViewBindings.findChildViewById(rootView, id);
                    if (ivMenuMore != null) {
                        return new ItemTxtTocRuleBinding((LinearLayout) rootView, cbSource, swtEnabled, ivEdit, ivMenuMore);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
