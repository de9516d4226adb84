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
import io.legado.app.ui.widget.TitleBar;

/** View binding of activity_replace_edit.xml. */
public final class ReplaceEditBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TitleBar titleBar;
    public final EditText ruleEdit;
    public final EditText etPreview;
    public final TextView tvPreview;

    public ReplaceEditBinding(LinearLayout rootView, TitleBar titleBar, EditText ruleEdit, EditText etPreview,
                              TextView tvPreview) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.ruleEdit = ruleEdit;
        this.etPreview = etPreview;
        this.tvPreview = tvPreview;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ReplaceEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ReplaceEditBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_replace_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ReplaceEditBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }
            id = R.id.rule_edit;
            EditText ruleEdit = ViewBindings.findChildViewById(rootView, id);
            if (ruleEdit == null) {
                break missingId;
            }
            id = R.id.et_preview;
            EditText etPreview = ViewBindings.findChildViewById(rootView, id);
            if (etPreview == null) {
                break missingId;
            }
            id = R.id.tv_preview;
            TextView tvPreview = ViewBindings.findChildViewById(rootView, id);
            if (tvPreview == null) {
                break missingId;
            }
            return new ReplaceEditBinding((LinearLayout) rootView, titleBar, ruleEdit, etPreview, tvPreview);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
