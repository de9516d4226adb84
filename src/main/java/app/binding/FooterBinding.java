package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;

/** View binding of view_list_footer.xml (list footer showing a load error). */
public final class FooterBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView errorText;

    public FooterBinding(LinearLayout rootView, TextView errorText) {
        this.rootView = rootView;
        this.errorText = errorText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FooterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FooterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_list_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FooterBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.error_text;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }
            return new FooterBinding((LinearLayout) rootView, errorText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
