package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shp.novelassistant.R;

import io.legado.app.ui.widget.text.AutoCompleteTextView;
import io.legado.app.ui.widget.text.TextInputLayout;

public final class DialogGroupInputBinding implements ViewBinding {
    public final NestedScrollView root;
    public final TextInputLayout textInputLayout;
    public final AutoCompleteTextView editView;

    private DialogGroupInputBinding(NestedScrollView root, TextInputLayout textInputLayout, AutoCompleteTextView editView) {
        this.root = root;
        this.textInputLayout = textInputLayout;
        this.editView = editView;
    }

    @Override
    public NestedScrollView getRoot() {
        return root;
    }

    public static DialogGroupInputBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogGroupInputBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_group_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogGroupInputBinding bind(View rootView) {
        int id = R.id.text_input_layout;
        TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
        if (textInputLayout != null) {
            id = R.id.edit_view;
            AutoCompleteTextView editView = ViewBindings.findChildViewById(rootView, id);
            if (editView != null) {
                return new DialogGroupInputBinding((NestedScrollView) rootView, textInputLayout, editView);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
