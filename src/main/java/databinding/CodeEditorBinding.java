package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shp.novelassistant.R;

import io.legado.app.lib.theme.view.ThemeEditText;
import io.legado.app.ui.widget.anima.RotateLoading;

/** View binding of code_editor.xml (a tool bar over an editable text, with a loading spinner). */
public final class CodeEditorBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ThemeEditText contentView;
    public final RotateLoading rlLoading;
    public final Toolbar toolBar;

    public CodeEditorBinding(ConstraintLayout rootView,
            ThemeEditText contentView,
            RotateLoading rlLoading,
            Toolbar toolBar) {
        this.rootView = rootView;
        this.contentView = contentView;
        this.rlLoading = rlLoading;
        this.toolBar = toolBar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static CodeEditorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CodeEditorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.code_editor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CodeEditorBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.content_view;
            ThemeEditText contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }
            id = R.id.rl_loading;
            RotateLoading rlLoading = ViewBindings.findChildViewById(rootView, id);
            if (rlLoading == null) {
                break missingId;
            }
            id = R.id.tool_bar;
            Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }
            return new CodeEditorBinding((ConstraintLayout) rootView, contentView, rlLoading, toolBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
