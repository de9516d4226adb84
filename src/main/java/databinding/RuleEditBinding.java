package databinding;

import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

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
}
