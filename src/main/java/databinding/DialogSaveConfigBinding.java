package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;

/** View binding of dialog_save_config.xml (title, name field, cancel and OK). */
public final class DialogSaveConfigBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvTitle;
    public final EditText editName;
    public final TextView tvCancel;
    public final TextView tvOk;

    public DialogSaveConfigBinding(LinearLayout rootView, TextView tvTitle, EditText editName, TextView tvCancel, TextView tvOk) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.editName = editName;
        this.tvCancel = tvCancel;
        this.tvOk = tvOk;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogSaveConfigBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogSaveConfigBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_save_config, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogSaveConfigBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.edit_name;
            EditText editName = ViewBindings.findChildViewById(rootView, id);
            if (editName == null) {
                break missingId;
            }
            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }
            id = R.id.tv_ok;
            TextView tvOk = ViewBindings.findChildViewById(rootView, id);
            if (tvOk == null) {
                break missingId;
            }
            return new DialogSaveConfigBinding((LinearLayout) rootView, tvTitle, editName, tvCancel, tvOk);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
