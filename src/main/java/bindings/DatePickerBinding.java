package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;

/** View binding of item_date_picker.xml (a date field in ISO form, yyyy-MM-dd); the root row is kept as container. */
public final class DatePickerBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout container;
    public final EditText dateEdit;

    public DatePickerBinding(LinearLayout rootView, EditText dateEdit) {
        this.rootView = rootView;
        this.container = rootView;
        this.dateEdit = dateEdit;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DatePickerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DatePickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_date_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DatePickerBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.date_edit;
            EditText dateEdit = ViewBindings.findChildViewById(rootView, id);
            if (dateEdit == null) {
                break missingId;
            }
            return new DatePickerBinding((LinearLayout) rootView, dateEdit);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
