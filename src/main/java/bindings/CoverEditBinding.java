package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;

/** View binding of dialog_cover_edit.xml (custom cover URL field of the book info editor). */
public final class CoverEditBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final EditText coverUrlEdit;

    public CoverEditBinding(LinearLayout rootView, EditText coverUrlEdit) {
        this.rootView = rootView;
        this.coverUrlEdit = coverUrlEdit;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static CoverEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CoverEditBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_cover_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CoverEditBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.cover_url_edit;
            EditText coverUrlEdit = ViewBindings.findChildViewById(rootView, id);
            if (coverUrlEdit == null) {
                break missingId;
            }
            return new CoverEditBinding((LinearLayout) rootView, coverUrlEdit);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
