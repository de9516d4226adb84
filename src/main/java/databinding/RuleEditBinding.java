package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shp.novelassistant.R;

import io.legado.app.lib.theme.view.ThemeEditText;
import io.legado.app.ui.widget.code.CodeView;

/** View binding of rule_edit.xml (a named rule: name, rule and URL rule). */
public final class RuleEditBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final Toolbar toolBar;
    public final ThemeEditText tvRuleName;
    public final CodeView tvShowRule;
    public final ThemeEditText tvUrlRule;

    public RuleEditBinding(FrameLayout rootView,
            Toolbar toolBar,
            ThemeEditText tvRuleName,
            CodeView tvShowRule,
            ThemeEditText tvUrlRule) {
        this.rootView = rootView;
        this.toolBar = toolBar;
        this.tvRuleName = tvRuleName;
        this.tvShowRule = tvShowRule;
        this.tvUrlRule = tvUrlRule;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static RuleEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RuleEditBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.rule_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RuleEditBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.tool_bar;
            Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }
            id = R.id.tv_rule_name;
            ThemeEditText tvRuleName = ViewBindings.findChildViewById(rootView, id);
            if (tvRuleName == null) {
                break missingId;
            }
            id = R.id.tv_show_rule;
            CodeView tvShowRule = ViewBindings.findChildViewById(rootView, id);
            if (tvShowRule == null) {
                break missingId;
            }
            id = R.id.tv_url_rule;
            ThemeEditText tvUrlRule = ViewBindings.findChildViewById(rootView, id);
            if (tvUrlRule == null) {
                break missingId;
            }
            return new RuleEditBinding((FrameLayout) rootView, toolBar, tvRuleName, tvShowRule, tvUrlRule);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
