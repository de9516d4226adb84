package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;
import io.legado.app.lib.theme.view.ThemeCheckBox;
import io.legado.app.lib.theme.view.ThemeEditText;
import io.legado.app.ui.widget.text.AccentTextView;

/** View binding of group_edit.xml (app.ui.binding.ViewBindingFactory kind 27). */
public final class GroupEditBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ThemeCheckBox cbEnable;
    public final ThemeEditText editCoverUrlRule;
    public final ThemeEditText editSearchUrl;
    public final Toolbar toolBar;
    public final TextView tvCancel;
    public final AccentTextView tvFooterLeft;
    public final AccentTextView tvOk;

    public GroupEditBinding(LinearLayout rootView,
            ThemeCheckBox cbEnable,
            ThemeEditText editCoverUrlRule,
            ThemeEditText editSearchUrl,
            Toolbar toolBar,
            TextView tvCancel,
            AccentTextView tvFooterLeft,
            AccentTextView tvOk) {
        this.rootView = rootView;
        this.cbEnable = cbEnable;
        this.editCoverUrlRule = editCoverUrlRule;
        this.editSearchUrl = editSearchUrl;
        this.toolBar = toolBar;
        this.tvCancel = tvCancel;
        this.tvFooterLeft = tvFooterLeft;
        this.tvOk = tvOk;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static GroupEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static GroupEditBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.group_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GroupEditBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.cb_enable;
            ThemeCheckBox cbEnable = ViewBindings.findChildViewById(rootView, id);
            if (cbEnable == null) {
                break missingId;
            }
            id = R.id.edit_cover_url_rule;
            ThemeEditText editCoverUrlRule = ViewBindings.findChildViewById(rootView, id);
            if (editCoverUrlRule == null) {
                break missingId;
            }
            id = R.id.edit_search_url;
            ThemeEditText editSearchUrl = ViewBindings.findChildViewById(rootView, id);
            if (editSearchUrl == null) {
                break missingId;
            }
            id = R.id.tool_bar;
            Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }
            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }
            id = R.id.tv_footer_left;
            AccentTextView tvFooterLeft = ViewBindings.findChildViewById(rootView, id);
            if (tvFooterLeft == null) {
                break missingId;
            }
            id = R.id.tv_ok;
            AccentTextView tvOk = ViewBindings.findChildViewById(rootView, id);
            if (tvOk == null) {
                break missingId;
            }
            return new GroupEditBinding((LinearLayout) rootView, cbEnable, editCoverUrlRule, editSearchUrl, toolBar, tvCancel, tvFooterLeft, tvOk);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
