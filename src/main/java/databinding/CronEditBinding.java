package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shp.novelassistant.R;

import io.legado.app.ui.widget.text.AutoCompleteTextView;

public final class CronEditBinding implements ViewBinding {
    public final FrameLayout root;
    public final AutoCompleteTextView cronEdit;

    private CronEditBinding(FrameLayout root, AutoCompleteTextView cronEdit) {
        this.root = root;
        this.cronEdit = cronEdit;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static CronEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CronEditBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.cron_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CronEditBinding bind(View rootView) {
        int id = R.id.cron_edit;
        AutoCompleteTextView cronEdit = ViewBindings.findChildViewById(rootView, id);
        if (cronEdit != null) {
            return new CronEditBinding((FrameLayout) rootView, cronEdit);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
