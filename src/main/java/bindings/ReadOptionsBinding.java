package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;

/** View binding of read_options.xml: the option row whose label shows the current value (e.g. the long-press speed). */
public final class ReadOptionsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView valueLabel;

    public ReadOptionsBinding(LinearLayout rootView, TextView valueLabel) {
        this.rootView = rootView;
        this.valueLabel = valueLabel;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ReadOptionsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ReadOptionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.read_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ReadOptionsBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.value_label;
            TextView valueLabel = ViewBindings.findChildViewById(rootView, id);
            if (valueLabel == null) {
                break missingId;
            }
            return new ReadOptionsBinding((LinearLayout) rootView, valueLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
