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

/** View binding of rule_edit_regex.xml (app.ui.binding.ViewBindingFactory kind 17). */
public final class RuleEditBinding2 implements ViewBinding {
    private final FrameLayout rootView;
    public final Toolbar toolBar;
    public final ThemeEditText tvRuleExample;
    public final ThemeEditText tvRuleName;
    public final ThemeEditText tvRuleRegex;
    public final CodeView tvRuleReplacement;

    public RuleEditBinding2(FrameLayout rootView,
            Toolbar toolBar,
            ThemeEditText tvRuleExample,
            ThemeEditText tvRuleName,
            ThemeEditText tvRuleRegex,
            CodeView tvRuleReplacement) {
        this.rootView = rootView;
        this.toolBar = toolBar;
        this.tvRuleExample = tvRuleExample;
        this.tvRuleName = tvRuleName;
        this.tvRuleRegex = tvRuleRegex;
        this.tvRuleReplacement = tvRuleReplacement;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static RuleEditBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RuleEditBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.rule_edit_regex, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RuleEditBinding2 bind(View rootView) {
        int id;
        missingId: {
            id = R.id.tool_bar;
            Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }
            id = R.id.tv_rule_example;
            ThemeEditText tvRuleExample = ViewBindings.findChildViewById(rootView, id);
            if (tvRuleExample == null) {
                break missingId;
            }
            id = R.id.tv_rule_name;
            ThemeEditText tvRuleName = ViewBindings.findChildViewById(rootView, id);
            if (tvRuleName == null) {
                break missingId;
            }
            id = R.id.tv_rule_regex;
            ThemeEditText tvRuleRegex = ViewBindings.findChildViewById(rootView, id);
            if (tvRuleRegex == null) {
                break missingId;
            }
            id = R.id.tv_rule_replacement;
            CodeView tvRuleReplacement = ViewBindings.findChildViewById(rootView, id);
            if (tvRuleReplacement == null) {
                break missingId;
            }
            return new RuleEditBinding2((FrameLayout) rootView, toolBar, tvRuleExample, tvRuleName, tvRuleRegex, tvRuleReplacement);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
