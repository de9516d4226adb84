package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import androidx.viewbinding.ViewBinding;
import com.shp.novelassistant.R;

public final class BookInfoEditBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final EditText nameEdit;
    public final EditText authorEdit;
    public final Spinner kindSpinner;
    public final EditText coverEdit;
    public final EditText introEdit;

    private BookInfoEditBinding(LinearLayout rootView, EditText nameEdit, EditText authorEdit,
                                Spinner kindSpinner, EditText coverEdit, EditText introEdit) {
        this.rootView = rootView;
        this.nameEdit = nameEdit;
        this.authorEdit = authorEdit;
        this.kindSpinner = kindSpinner;
        this.coverEdit = coverEdit;
        this.introEdit = introEdit;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static BookInfoEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BookInfoEditBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_book_info_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BookInfoEditBinding bind(View rootView) {
        int id = R.id.tie_book_name;
        EditText nameEdit = rootView.findViewById(id);
        if (nameEdit != null) {
            id = R.id.tie_book_author;
            EditText authorEdit = rootView.findViewById(id);
            if (authorEdit != null) {
                id = R.id.sp_type;
                Spinner kindSpinner = rootView.findViewById(id);
                if (kindSpinner != null) {
                    id = R.id.tie_cover_url;
                    EditText coverEdit = rootView.findViewById(id);
                    if (coverEdit != null) {
                        id = R.id.tie_book_intro;
                        EditText introEdit = rootView.findViewById(id);
                        if (introEdit != null) {
                            return new BookInfoEditBinding((LinearLayout) rootView, nameEdit, authorEdit,
                                    kindSpinner, coverEdit, introEdit);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
