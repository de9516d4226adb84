package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shp.novelassistant.R;

import io.legado.app.ui.widget.text.AutoCompleteTextView;

public final class DialogEditTextBinding implements ViewBinding {
    public final NestedScrollView root;
    public final AutoCompleteTextView editView;

    private DialogEditTextBinding(NestedScrollView root, AutoCompleteTextView editView) {
        this.root = root;
        this.editView = editView;
    }

    @Override
    public NestedScrollView getRoot() {
        return root;
    }

    public static DialogEditTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogEditTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_edit_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogEditTextBinding bind(View rootView) {
        int id = R.id.edit_view;
        AutoCompleteTextView editView = ViewBindings.findChildViewById(rootView, id);
        if (editView != null) {
            return new DialogEditTextBinding((NestedScrollView) rootView, editView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
