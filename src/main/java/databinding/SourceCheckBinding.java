package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;
import io.legado.app.lib.theme.view.ThemeCheckBox;
import io.legado.app.lib.theme.view.ThemeEditText;
import io.legado.app.ui.widget.text.AccentTextView;

/** View binding of source_check.xml (app.ui.binding.ViewBindingFactory kind 26). */
public final class SourceCheckBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ThemeCheckBox checkCategory;
    public final ThemeCheckBox checkContent;
    public final ThemeCheckBox checkDiscovery;
    public final ThemeCheckBox checkDomain;
    public final ThemeCheckBox checkInfo;
    public final ThemeCheckBox checkSearch;
    public final ThemeEditText checkSourceTimeout;
    public final Toolbar toolBar;
    public final AccentTextView tvCancel;
    public final AccentTextView tvOk;
    public final ThemeCheckBox wSourceComment;

    public SourceCheckBinding(LinearLayout rootView,
            ThemeCheckBox checkCategory,
            ThemeCheckBox checkContent,
            ThemeCheckBox checkDiscovery,
            ThemeCheckBox checkDomain,
            ThemeCheckBox checkInfo,
            ThemeCheckBox checkSearch,
            ThemeEditText checkSourceTimeout,
            Toolbar toolBar,
            AccentTextView tvCancel,
            AccentTextView tvOk,
            ThemeCheckBox wSourceComment) {
        this.rootView = rootView;
        this.checkCategory = checkCategory;
        this.checkContent = checkContent;
        this.checkDiscovery = checkDiscovery;
        this.checkDomain = checkDomain;
        this.checkInfo = checkInfo;
        this.checkSearch = checkSearch;
        this.checkSourceTimeout = checkSourceTimeout;
        this.toolBar = toolBar;
        this.tvCancel = tvCancel;
        this.tvOk = tvOk;
        this.wSourceComment = wSourceComment;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SourceCheckBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SourceCheckBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.source_check, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SourceCheckBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.check_category;
            ThemeCheckBox checkCategory = ViewBindings.findChildViewById(rootView, id);
            if (checkCategory == null) {
                break missingId;
            }
            id = R.id.check_content;
            ThemeCheckBox checkContent = ViewBindings.findChildViewById(rootView, id);
            if (checkContent == null) {
                break missingId;
            }
            id = R.id.check_discovery;
            ThemeCheckBox checkDiscovery = ViewBindings.findChildViewById(rootView, id);
            if (checkDiscovery == null) {
                break missingId;
            }
            id = R.id.check_domain;
            ThemeCheckBox checkDomain = ViewBindings.findChildViewById(rootView, id);
            if (checkDomain == null) {
                break missingId;
            }
            id = R.id.check_info;
            ThemeCheckBox checkInfo = ViewBindings.findChildViewById(rootView, id);
            if (checkInfo == null) {
                break missingId;
            }
            id = R.id.check_search;
            ThemeCheckBox checkSearch = ViewBindings.findChildViewById(rootView, id);
            if (checkSearch == null) {
                break missingId;
            }
            id = R.id.check_source_timeout;
            ThemeEditText checkSourceTimeout = ViewBindings.findChildViewById(rootView, id);
            if (checkSourceTimeout == null) {
                break missingId;
            }
            id = R.id.tool_bar;
            Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }
            id = R.id.tv_cancel;
            AccentTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }
            id = R.id.tv_ok;
            AccentTextView tvOk = ViewBindings.findChildViewById(rootView, id);
            if (tvOk == null) {
                break missingId;
            }
            id = R.id.w_source_comment;
            ThemeCheckBox wSourceComment = ViewBindings.findChildViewById(rootView, id);
            if (wSourceComment == null) {
                break missingId;
            }
            return new SourceCheckBinding((LinearLayout) rootView, checkCategory, checkContent, checkDiscovery, checkDomain, checkInfo, checkSearch, checkSourceTimeout, toolBar, tvCancel, tvOk, wSourceComment);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
