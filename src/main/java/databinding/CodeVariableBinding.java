package databinding;

import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import io.legado.app.lib.theme.view.ThemeEditText;

/** View binding of code_variable.xml: a variable editor with its comment. */
public final class CodeVariableBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final Toolbar toolBar;
    public final TextView tvComment;
    public final ThemeEditText tvVariable;

    public CodeVariableBinding(FrameLayout rootView, Toolbar toolBar, TextView tvComment, ThemeEditText tvVariable) {
        this.rootView = rootView;
        this.toolBar = toolBar;
        this.tvComment = tvComment;
        this.tvVariable = tvVariable;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
