package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shp.novelassistant.R;

import io.legado.app.lib.theme.view.ThemeCheckBox;
import io.legado.app.lib.theme.view.ThemeEditText;
import io.legado.app.ui.widget.text.AccentTextView;

/** View binding of style_edit.xml (a text style rule: name, pattern, scope, where it applies and a preview). */
public final class StyleEditBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final AccentTextView btnCancel;
    public final AccentTextView btnOk;
    public final AccentTextView btnStyle;
    public final ThemeCheckBox cbApplyToBody;
    public final ThemeCheckBox cbApplyToTitle;
    public final ThemeCheckBox cbUseRegex;
    public final ThemeEditText etName;
    public final ThemeEditText etPattern;
    public final ThemeEditText etScope;
    public final Toolbar toolBar;
    public final TextView tvStylePreview;

    public StyleEditBinding(FrameLayout rootView,
            AccentTextView btnCancel,
            AccentTextView btnOk,
            AccentTextView btnStyle,
            ThemeCheckBox cbApplyToBody,
            ThemeCheckBox cbApplyToTitle,
            ThemeCheckBox cbUseRegex,
            ThemeEditText etName,
            ThemeEditText etPattern,
            ThemeEditText etScope,
            Toolbar toolBar,
            TextView tvStylePreview) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
        this.btnStyle = btnStyle;
        this.cbApplyToBody = cbApplyToBody;
        this.cbApplyToTitle = cbApplyToTitle;
        this.cbUseRegex = cbUseRegex;
        this.etName = etName;
        this.etPattern = etPattern;
        this.etScope = etScope;
        this.toolBar = toolBar;
        this.tvStylePreview = tvStylePreview;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static StyleEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static StyleEditBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.style_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static StyleEditBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.btn_cancel;
            AccentTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }
            id = R.id.btn_ok;
            AccentTextView btnOk = ViewBindings.findChildViewById(rootView, id);
            if (btnOk == null) {
                break missingId;
            }
            id = R.id.btn_style;
            AccentTextView btnStyle = ViewBindings.findChildViewById(rootView, id);
            if (btnStyle == null) {
                break missingId;
            }
            id = R.id.cb_apply_to_body;
            ThemeCheckBox cbApplyToBody = ViewBindings.findChildViewById(rootView, id);
            if (cbApplyToBody == null) {
                break missingId;
            }
            id = R.id.cb_apply_to_title;
            ThemeCheckBox cbApplyToTitle = ViewBindings.findChildViewById(rootView, id);
            if (cbApplyToTitle == null) {
                break missingId;
            }
            id = R.id.cb_use_regex;
            ThemeCheckBox cbUseRegex = ViewBindings.findChildViewById(rootView, id);
            if (cbUseRegex == null) {
                break missingId;
            }
            id = R.id.et_name;
            ThemeEditText etName = ViewBindings.findChildViewById(rootView, id);
            if (etName == null) {
                break missingId;
            }
            id = R.id.et_pattern;
            ThemeEditText etPattern = ViewBindings.findChildViewById(rootView, id);
            if (etPattern == null) {
                break missingId;
            }
            id = R.id.et_scope;
            ThemeEditText etScope = ViewBindings.findChildViewById(rootView, id);
            if (etScope == null) {
                break missingId;
            }
            id = R.id.tool_bar;
            Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }
            id = R.id.tv_style_preview;
            TextView tvStylePreview = ViewBindings.findChildViewById(rootView, id);
            if (tvStylePreview == null) {
                break missingId;
            }
            return new StyleEditBinding((FrameLayout) rootView, btnCancel, btnOk, btnStyle, cbApplyToBody, cbApplyToTitle, cbUseRegex, etName, etPattern, etScope, toolBar, tvStylePreview);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
