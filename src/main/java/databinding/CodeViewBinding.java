package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;
import com.shp.novelassistant.R;
import io.legado.app.ui.widget.code.CodeView;

/** View binding of code_view.xml (one field of the source editor). */
public final class CodeViewBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextInputLayout hintView;
    public final CodeView codeView;

    private CodeViewBinding(LinearLayout root, TextInputLayout hintView, CodeView codeView) {
        this.root = root;
        this.hintView = hintView;
        this.codeView = codeView;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static CodeViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return bind(inflater.inflate(R.layout.code_view, parent, false));
    }

    public static CodeViewBinding bind(View rootView) {
        int id = R.id.hint_view;
        TextInputLayout hintView = ViewBindings.findChildViewById(rootView, id);
        if (hintView != null) {
            id = R.id.code_view;
            CodeView codeView = ViewBindings.findChildViewById(rootView, id);
            if (codeView != null) {
                return new CodeViewBinding((LinearLayout) rootView, hintView, codeView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
