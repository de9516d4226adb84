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

public final class DialogKeyValueBinding implements ViewBinding {
    public final NestedScrollView root;
    public final TextInputLayout tilKey;
    public final AutoCompleteTextView etKey;
    public final TextInputLayout tilValue;
    public final AutoCompleteTextView etValue;

    private DialogKeyValueBinding(NestedScrollView root, TextInputLayout tilKey, AutoCompleteTextView etKey,
                                  TextInputLayout tilValue, AutoCompleteTextView etValue) {
        this.root = root;
        this.tilKey = tilKey;
        this.etKey = etKey;
        this.tilValue = tilValue;
        this.etValue = etValue;
    }

    @Override
    public NestedScrollView getRoot() {
        return root;
    }

    public static DialogKeyValueBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogKeyValueBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_key_value, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogKeyValueBinding bind(View rootView) {
        int id = R.id.til_key;
        TextInputLayout tilKey = ViewBindings.findChildViewById(rootView, id);
        if (tilKey != null) {
            id = R.id.et_key;
            AutoCompleteTextView etKey = ViewBindings.findChildViewById(rootView, id);
            if (etKey != null) {
                id = R.id.til_value;
                TextInputLayout tilValue = ViewBindings.findChildViewById(rootView, id);
                if (tilValue != null) {
                    id = R.id.et_value;
                    AutoCompleteTextView etValue = ViewBindings.findChildViewById(rootView, id);
                    if (etValue != null) {
                        return new DialogKeyValueBinding((NestedScrollView) rootView, tilKey, etKey, tilValue, etValue);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
