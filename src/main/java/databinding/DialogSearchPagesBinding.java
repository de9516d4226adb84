package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shp.novelassistant.R;

/** View binding of dialog_search_pages.xml (the keyword field, the progress, the status and the list). */
public final class DialogSearchPagesBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final EditText etKeyword;
    public final ListView listView;
    public final ProgressBar progress;
    public final TextView statusText;

    public DialogSearchPagesBinding(LinearLayout rootView, EditText etKeyword, ListView listView,
            ProgressBar progress, TextView statusText) {
        this.rootView = rootView;
        this.etKeyword = etKeyword;
        this.listView = listView;
        this.progress = progress;
        this.statusText = statusText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogSearchPagesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_search_pages, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogSearchPagesBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.et_keyword;
            EditText etKeyword = ViewBindings.findChildViewById(rootView, id);
            if (etKeyword == null) {
                break missingId;
            }
            id = R.id.list_view;
            ListView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }
            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }
            id = R.id.status_text;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }
            return new DialogSearchPagesBinding((LinearLayout) rootView, etKeyword, listView, progress, statusText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
