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

    public static CodeVariableBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.code_variable, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CodeVariableBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.tool_bar;
            Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }
            id = R.id.tv_comment;
            TextView tvComment = ViewBindings.findChildViewById(rootView, id);
            if (tvComment == null) {
                break missingId;
            }
            id = R.id.tv_variable;
            ThemeEditText tvVariable = ViewBindings.findChildViewById(rootView, id);
            if (tvVariable == null) {
                break missingId;
            }
            return new CodeVariableBinding((FrameLayout) rootView, toolBar, tvComment, tvVariable);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
